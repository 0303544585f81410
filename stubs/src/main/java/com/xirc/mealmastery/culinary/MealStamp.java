/* Stand-in for Meal Mastery's meal stamp: who cooked a meal; a stamp keeps its cook only while the meal is fresh. */
package com.xirc.mealmastery.culinary;

import java.util.UUID;

public record MealStamp(UUID cookId, String cookName, boolean fresh) {
    public boolean keepsCook() { return fresh; }
}
