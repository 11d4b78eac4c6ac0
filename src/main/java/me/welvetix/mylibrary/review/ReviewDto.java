/*
 * Immutable review data, built through Lombok's generated builder and read through its generated
 * getters.
 */
package me.welvetix.mylibrary.review;

import java.util.UUID;

import lombok.Builder;
import lombok.Getter;

@Builder
@Getter
public class ReviewDto {

	private final UUID reviewId;
	
	private final long bookId;
	
	private final String customerName;
	
	private final String comment;
	
	private final int rating;
 
}
