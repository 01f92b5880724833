/*
 * Declares a single step-advance callback, goNextStep, which takes no arguments.
 */
package com.pelbero.obsbot.start.contract;

public interface IStepContract {
    void goNextStep();
}
