/*
 * Holds one record as mutable fields, each with a plain setter and getter, and implements
 * GenericModel. Values arrive either through the empty constructor plus setters, or through the
 * three-argument constructor that fills no_rel, idoficina and no_talon first; no call order is
 * needed. Getters for the String fields never return null, while getFecha can.
 */
package syveto.model.contasucursales;

import syveto.core.GenericModel;

import java.util.Date;

public class Talrelremenvio implements GenericModel {

	private long no_rel;
	private String idoficina;
	private long no_talon;
	private long talon_sust;
	private String remision;
	private String remite;
	private double importe;
	private Date fecha;
	private int sepago;
	private int idcliente;
	private String idoficinacliente;

	public Talrelremenvio() {}

	/**
	 * Chains to the empty constructor, then sets only these three fields. The rest keep Java
	 * defaults, so talon_sust, importe, sepago and idcliente read as 0 and fecha as null until
	 * their setters run.
	 */
	public Talrelremenvio(long no_rel, String idoficina, long no_talon) {
		this();
		this.no_rel = no_rel;
		this.idoficina = idoficina;
		this.no_talon = no_talon;
	}

	public void setNo_rel(long no_rel) {this.no_rel = no_rel;}
	public void setIdoficina(String idoficina) {this.idoficina = idoficina;}
	public void setNo_talon(long no_talon) {this.no_talon = no_talon;}
	public void setTalon_sust(long talon_sust) {this.talon_sust = talon_sust;}
	public void setRemision(String remision) {this.remision = remision;}
	public void setRemite(String remite) {this.remite = remite;}
	public void setImporte(double importe) {this.importe = importe;}
	public void setFecha(Date fecha) {this.fecha = fecha;}
	public void setSepago(int sepago) {this.sepago = sepago;}
	public void setIdcliente(int idcliente) {this.idcliente = idcliente;}
	public void setIdoficinacliente(String idoficinacliente) {this.idoficinacliente = idoficinacliente;}

	public long getNo_rel() {return this.no_rel;}
	/**
	 * Maps a null idoficina to an empty string, so callers can compare or concatenate without a
	 * null check. The same rule holds for remision, remite and idoficinacliente below.
	 */
	public String getIdoficina() {
		if (this.idoficina == null)
			return "";
		return this.idoficina;
	}
	public long getNo_talon() {return this.no_talon;}
	public long getTalon_sust() {
		return this.talon_sust;
	}
	public String getRemision() {
		if (this.remision == null)
			return "";
		return this.remision;
	}
	public String getRemite() {
		if (this.remite == null)
			return "";
		return this.remite;
	}
	public double getImporte() {return this.importe;}
	/**
	 * Returns the stored Date reference as is, which is null when setFecha was never called.
	 */
	public Date getFecha() {return this.fecha;}
	public int getSepago() {return this.sepago;}
	public int getIdcliente() {return this.idcliente;}
	public String getIdoficinacliente() {
		if (this.idoficinacliente == null)
			return "";
		return this.idoficinacliente;
	}
}
