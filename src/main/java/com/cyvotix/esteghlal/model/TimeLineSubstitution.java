/*
 * Describes a substitution with a name, a number and an int image value for the input side and for
 * the output side, plus a flag for showing numbers. Every field has a plain getter and setter with
 * no checks.
 */
package com.cyvotix.esteghlal.model;

public class TimeLineSubstitution {
    public String input_name;
    public String input_number;
    /**
     * Images are stored as int, not as strings, and stay 0 when never set.
     */
    public int input_img;
    public String output_name;
    public String output_number;
    public int output_img;
    /**
     * This is a primitive boolean, so it defaults to false. Its getter is named getShow_number
     * rather than isShow_number.
     */
    public boolean show_number;

    public int getInput_img() {
        return input_img;
    }

    public String getInput_name() {
        return input_name;
    }

    public String getInput_number() {
        return input_number;
    }

    public int getOutput_img() {
        return output_img;
    }

    public String getOutput_name() {
        return output_name;
    }

    public String getOutput_number() {
        return output_number;
    }

    public boolean getShow_number() {
        return show_number;
    }

    public void setInput_img(int input_img) {
        this.input_img = input_img;
    }

    public void setInput_name(String input_name) {
        this.input_name = input_name;
    }

    public void setInput_number(String input_number) {
        this.input_number = input_number;
    }

    public void setOutput_img(int output_img) {
        this.output_img = output_img;
    }

    public void setOutput_name(String output_name) {
        this.output_name = output_name;
    }

    public void setOutput_number(String output_number) {
        this.output_number = output_number;
    }

    public void setShow_number(boolean show_number) {
        this.show_number = show_number;
    }
}
