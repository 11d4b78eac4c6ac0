/*
 * Guards a spend of loyalty points by throwing NotEnoughLoyaltyPointsException with both counts
 * when fewer points are held than needed; equal counts pass.
 */
package me.welvetix.mylibrary.shared.validator;

import me.welvetix.mylibrary.shared.exception.NotEnoughLoyaltyPointsException;

public final class LoyaltyPointsValidator {

    private LoyaltyPointsValidator() {
    }

    public static void ifNotEnoughPointsThrowException(int needed, int actual) throws NotEnoughLoyaltyPointsException {
        if (actual < needed) {
            throw new NotEnoughLoyaltyPointsException(needed, actual);
        }
    }
}
