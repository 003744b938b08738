/*
 * Holds the weekday settings of one trip template as plain fields: the template id, one int for
 * each day from lunes to domingo, an id_personal, and two Dates, fecha_mod and fecha_borrado. Each
 * field has a setter that stores the argument unchanged and a getter that returns it, with no
 * checks and no required order of calls.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Esta clase representa los dias de la semana
 * que cubre la plantilla del viaje
 * <code>Plantilla_viaje_dias</code>
 */
public class Plantilla_viaje_dias implements GenericModel{
	private int id_plantilla_viaje;
	/**
	 * Each day field accepts any int; nothing here limits it to 0 or 1 or ties one day to another,
	 * and a day never set reads as 0.
	 */
	private int lunes;
	private int martes;
	private int miercoles;
	private int jueves;
	private int viernes;
	private int sabado;
	private int domingo;
	private int id_personal;
	private Date fecha_mod;
	private Date fecha_borrado;

	/**
	 * Construye un nuevo objeto de <code>Plantilla_viaje_dias</code>
	 * sin inicalizar sus atributos
	 */
	public Plantilla_viaje_dias() {
	}

	public void setId_plantilla_viaje( int id_plantilla_viaje ) {
		this.id_plantilla_viaje = id_plantilla_viaje;
	}

	public void setLunes( int lunes ) {
		this.lunes = lunes;
	}

	public void setMartes( int martes ) {
		this.martes = martes;
	}

	public void setMiercoles( int miercoles ) {
		this.miercoles = miercoles;
	}

	public void setJueves( int jueves ) {
		this.jueves = jueves;
	}

	public void setViernes( int viernes ) {
		this.viernes = viernes;
	}

	public void setSabado( int sabado ) {
		this.sabado = sabado;
	}

	public void setDomingo( int domingo ) {
		this.domingo = domingo;
	}

	public void setId_personal( int id_personal ) {
		this.id_personal = id_personal;
	}

	public void setFecha_mod( Date fecha_mod ) {
		this.fecha_mod = fecha_mod;
	}

	public void setFecha_borrado( Date fecha_borrado ) {
		this.fecha_borrado = fecha_borrado;
	}

	public int getId_plantilla_viaje() {
		return this.id_plantilla_viaje;
	}

	public int getLunes() {
		return this.lunes;
	}

	public int getMartes() {
		return this.martes;
	}

	public int getMiercoles() {
		return this.miercoles;
	}

	public int getJueves() {
		return this.jueves;
	}

	public int getViernes() {
		return this.viernes;
	}

	public int getSabado() {
		return this.sabado;
	}

	public int getDomingo() {
		return this.domingo;
	}

	public int getId_personal() {
		return this.id_personal;
	}

	/**
	 * Returns the stored Date itself rather than a copy, so changing it through the result also
	 * changes this object; getFecha_borrado behaves the same way.
	 */
	public Date getFecha_mod() {
		return this.fecha_mod;
	}

	public Date getFecha_borrado() {
		return this.fecha_borrado;
	}

}
