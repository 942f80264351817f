/*
 * Prints a single repository link to standard output and exits.
 */
package org.valvovik.text;

/**
 * Main application
 */
public class TextFileDemoApp {
    public static void main(String[] args) {
        System.out.println("Github repository: https://repo.example/project");
    }
}
