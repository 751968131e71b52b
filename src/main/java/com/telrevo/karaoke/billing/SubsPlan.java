/*
 * Holds a plan id, title and description, all null until set. Each setter returns this so calls
 * chain, e.g. new SubsPlan().setPlanId(a).setPlanTitle(b).
 */
package com.telrevo.karaoke.billing;

public class SubsPlan {
  private String planId = null;
  private String planTitle = null;
  private String planDescription = null;

  public String getPlanDescription() {
    return planDescription;
  }

  public String getPlanId() {
    return planId;
  }

  public String getPlanTitle() {
    return planTitle;
  }

  public SubsPlan setPlanDescription(String planDescription) {
    this.planDescription = planDescription;

    return this;
  }

  public SubsPlan setPlanId(String planId) {
    this.planId = planId;

    return this;
  }

  public SubsPlan setPlanTitle(String planTitle) {
    this.planTitle = planTitle;

    return this;
  }
}
