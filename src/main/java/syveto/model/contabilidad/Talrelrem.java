package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

public class Talrelrem implements GenericModel {
	private long no_rel;
	private String idoficina;
	private long no_talon;
	/**
	 * A long like no_talon; 0 is both the default and a value a caller may store, so it cannot
	 * mark "no value".
	 */
	private long talon_sust;
	private String remision;
	private String remite;
	private double importe;
	private Date fecha;
	/**
	 * sepago has no range check, so any int is stored as given.
	 */
	private int sepago;

	public Talrelrem() {
	}

	/**
	 * Fills no_rel, idoficina and no_talon; talon_sust and sepago stay 0, importe stays 0.0, and
	 * fecha stays null.
	 */
	public Talrelrem(long no_rel, String idoficina, long no_talon) {

		this();

		this.no_rel = no_rel;
		this.idoficina = idoficina;
		this.no_talon = no_talon;

	}

	/**
	 * @param no_rel the no_rel to set
	 */
	public void setNo_rel(long no_rel) {
		this.no_rel = no_rel;
	}

	/**
	 * @param idoficina the idoficina to set
	 */
	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}

	/**
	 * @param no_talon the no_talon to set
	 */
	public void setNo_talon(long no_talon) {
		this.no_talon = no_talon;
	}

	/**
	 * @param talon_sust the talon_sust to set
	 */
	public void setTalon_sust(long talon_sust) {
		this.talon_sust = talon_sust;
	}

	/**
	 * @param remision the remision to set
	 */
	public void setRemision(String remision) {
		this.remision = remision;
	}

	/**
	 * @param remite the remite to set
	 */
	public void setRemite(String remite) {
		this.remite = remite;
	}

	/**
	 * @param importe the importe to set
	 */
	public void setImporte(double importe) {
		this.importe = importe;
	}

	/**
	 * @param fecha the fecha to set
	 */
	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	/**
	 * @param sepago the sepago to set
	 */
	public void setSepago(int sepago) {
		this.sepago = sepago;
	}

	/**
	 * @return the no_rel
	 */
	public long getNo_rel() {
		return no_rel;
	}

	/**
	 * @return the idoficina
	 */
	public String getIdoficina() {
		if (this.idoficina == null) {
			return "";
		}
		return idoficina;
	}

	/**
	 * @return the no_talon
	 */
	public long getNo_talon() {
		return no_talon;
	}

	/**
	 * @return the talon_sust
	 */
	public long getTalon_sust() {
		return talon_sust;
	}

	/**
	 * @return the remision
	 */
	public String getRemision() {
		// remision and remite come back as "" when null, so the result can be used without a null
		// check.
		if (this.remision == null) {
			return "";
		}
		return remision;
	}

	/**
	 * @return the remite
	 */
	public String getRemite() {
		if (this.remite == null) {
			return "";
		}
		return remite;
	}

	/**
	 * @return the importe
	 */
	public double getImporte() {
		return importe;
	}

	/**
	 * @return the fecha
	 */
	public Date getFecha() {
		return fecha;
	}

	/**
	 * @return the sepago
	 */
	public int getSepago() {
		return sepago;
	}

}
