package com.acme.punjabhsrp;

/**
 * The web screen for the links of the chosen language.
 */
public class WebSevaActivity extends WebActivity {
}
