package com.normeren.fingerpy.bean.v2model;

/** Model of the feedback answer; the callers only read the envelope's rc. */
public class FeedbackResponse {
}
