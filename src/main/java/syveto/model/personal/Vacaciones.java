/*
 * Holds a row of vacation figures: two year values and three day counts, keyed by idvacaciones,
 * with plain setters and getters and no arithmetic. Nothing here checks that anio1 is not above
 * anio2 or that the counts are non-negative. No total is derived from dias, diasadicionales and
 * diasdirectivos.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

/**
 * Clase de vacaciones
 */

public class Vacaciones implements GenericModel {

	/*
	 * Atributos de la clase
	 */
	private int idvacaciones;
	/**
	 * anio1 and anio2 are bare ints, so any range they form is not enforced here; for example
	 * anio1 5 and anio2 3 are stored as given.
	 */
	private int anio1;
	private int anio2;
	private int dias;
	private int diasadicionales;
	private int diasdirectivos;

	/*
	 * Constructores
	 */
	public Vacaciones() {
	}

	public Vacaciones(int idvacaciones) {
		this();
		this.idvacaciones = idvacaciones;
	}

	/*
	 * Getters and Setters
	 */
	public void setIdvacaciones(int idvacaciones) {
		this.idvacaciones = idvacaciones;
	}

	public void setAnio1(int anio1) {
		this.anio1 = anio1;
	}

	public void setAnio2(int anio2) {
		this.anio2 = anio2;
	}

	public void setDias(int dias) {
		this.dias = dias;
	}

	public void setDiasadicionales(int diasadicionales) {
		this.diasadicionales = diasadicionales;
	}

	public void setDiasdirectivos(int diasdirectivos) {
		this.diasdirectivos = diasdirectivos;
	}

	public int getIdvacaciones() {
		return idvacaciones;
	}

	public int getAnio1() {
		return anio1;
	}

	public int getAnio2() {
		return anio2;
	}

	public int getDias() {
		return dias;
	}

	public int getDiasadicionales() {
		return diasadicionales;
	}

	public int getDiasdirectivos() {
		return diasdirectivos;
	}

}
