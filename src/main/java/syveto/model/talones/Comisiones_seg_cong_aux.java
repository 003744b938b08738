/*
 * Holds the same fields as Comisiones_seg_cong (id, idoficina, mes, anio, total, idpersonal,
 * fecha, hora) in a type of its own, so values are moved between the two field by field rather
 * than by assignment.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelo de la tabla talones.comisiones_seg_cong_aux
 */
public class Comisiones_seg_cong_aux implements GenericModel {

	private int id;
	private String idoficina;
	private int mes;
	private int anio;
	/**
	 * total is stored as given; nothing here sums it from other rows or checks it against mes and
	 * anio.
	 */
	private double total;
	private int idpersonal;
	private Date fecha;
	private Date hora;

	public Comisiones_seg_cong_aux() {
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}

	public void setMes(int mes) {
		this.mes = mes;
	}

	public void setAnio(int anio) {
		this.anio = anio;
	}

	public void setTotal(double total) {
		this.total = total;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public void setHora(Date hora) {
		this.hora = hora;
	}

	public int getId() {
		return id;
	}

	/**
	 * A null idoficina comes back as an empty string, never as null.
	 */
	public String getIdoficina() {
		return idoficina == null ? "" : idoficina;
	}

	public int getMes() {
		return mes;
	}

	public int getAnio() {
		return anio;
	}

	public double getTotal() {
		return total;
	}

	public int getIdpersonal() {
		return idpersonal;
	}

	public Date getFecha() {
		return fecha;
	}

	public Date getHora() {
		return hora;
	}
}
