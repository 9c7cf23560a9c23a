package com.normeren.fingerpy.bean.v2model;

/** Model of the work update/delete answer; the callers only read the envelope's rc. */
public class DelWorkResponse {
}
