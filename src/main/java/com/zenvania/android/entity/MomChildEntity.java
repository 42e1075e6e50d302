/*
 * Holds one mother-change detail: a plain-text title plus description, symptom and treatment. The
 * HTML parts need an HTML renderer rather than raw text display, and all four fields stay null
 * when absent.
 */
package com.zenvania.android.entity;

/**
 * 妈妈变化详情：描述，症状与治疗（HTML）
 */
public class MomChildEntity extends NewServerJson {

	private String title;
	private String description;
	private String symptom;
	private String treatment;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSymptom() {
		return symptom;
	}

	public void setSymptom(String symptom) {
		this.symptom = symptom;
	}

	public String getTreatment() {
		return treatment;
	}

	public void setTreatment(String treatment) {
		this.treatment = treatment;
	}

}
