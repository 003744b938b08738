/*
 * Holds a per-person vacation balance for one year: total days and remaining days, keyed by
 * idpersonal and aniovacaciones, which the two-argument constructor sets together. The class only
 * stores the counts. It does not subtract used days or keep diasrestantes at or below diastotales.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

/*
 * Clase que controla las Vacaciones 
 * por tarjeta de personal
 */
public class Vacacionespersonal implements GenericModel {

	/*
	 * Atributos de la Clase
	 */
	private int idpersonal;
	private int diastotales;
	/**
	 * Set independently of diastotales. For example, 15 total with 4 taken reads as 15 and 11 only
	 * if both setters are called with those values.
	 */
	private int diasrestantes;
	private int aniovacaciones;

	/*
	 * Constructores
	 */
	public Vacacionespersonal() {
	}

	public Vacacionespersonal(int idpersonal, int aniovacaciones) {
		this();
		this.idpersonal = idpersonal;
		this.aniovacaciones = aniovacaciones;
	}

	/*
	 * Setters and Getters
	 */
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setDiastotales(int diastotales) {
		this.diastotales = diastotales;
	}

	public void setDiasrestantes(int diasrestantes) {
		this.diasrestantes = diasrestantes;
	}

	public void setAniovacaciones(int aniovacaciones) {
		this.aniovacaciones = aniovacaciones;
	}

	public int getIdpersonal() {
		return idpersonal;
	}

	public int getDiastotales() {
		return diastotales;
	}

	public int getDiasrestantes() {
		return diasrestantes;
	}

	public int getAniovacaciones() {
		return aniovacaciones;
	}

}
