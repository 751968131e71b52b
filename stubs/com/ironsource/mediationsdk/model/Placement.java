// Stand-in for ironSource's Placement (SDK not served); no reward is ever given, so none is made.
package com.ironsource.mediationsdk.model;

public class Placement {
}
