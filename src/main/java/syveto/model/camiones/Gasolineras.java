/*
 * Holds one record of text, numeric and date fields as plain storage, filled through setters or
 * the one-argument constructor and read through getters. Every String getter maps null to an empty
 * string, so callers can concatenate or compare results without null checks, while ints read 0,
 * efectivo 0.0 and fechalta null when unset. No field is validated, formatted or related to
 * another here.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Gasolineras implements GenericModel {

	/**
	 * Only field the one-argument constructor sets; every other field keeps its default until its
	 * setter runs.
	 */
	private int idgasolinera;
	private String nofranquicia;
	private String nombre;
	private String rfc;
	private String calle;
	private String noexterior;
	private String colonia;
	private String delegacion;
	/**
	 * Stored as text, so a leading zero, as in 01234, survives where an int field would drop it.
	 */
	private String cp;
	private String telefono;
	private String e_mail;
	private int idciudad;
	private String entrecalles;
	/**
	 * Raw int with no range check; status and modificado both accept and return any value.
	 */
	private int status;
	private int idpersonal;
	private Date fechalta;
	private int idbanco;
	private String cuenta;
	private String sucursal;
	/**
	 * Kept as a String with no length or digit check; whatever text is set is returned, with null
	 * read back as empty.
	 */
	private String clabe;
	private int idproveedor;
	/**
	 * A double holds binary floating point, so amounts are not exact decimals: 0.1 + 0.2 stored
	 * here reads back as 0.30000000000000004.
	 */
	private double efectivo;
	private int divisa;
	private int modificado;
	private String centrobeneficio;
	
	/**
	 * Leaves ints at 0, efectivo at 0.0 and the Date and all Strings null.
	 */
	public Gasolineras() {}
	
	public Gasolineras(int idgasolinera) {
		this();
		this.idgasolinera = idgasolinera;
	}

	/**
	 * Each setter stores its argument directly, accepting null; fechalta keeps a reference to the
	 * Date passed, so later changes to that object show through getFechalta.
	 */
	public void setIdgasolinera(int idgasolinera) { this.idgasolinera = idgasolinera; }
	public void setNofranquicia(String nofranquicia) { this.nofranquicia = nofranquicia; }
	public void setNombre(String nombre) { this.nombre = nombre; }
	public void setRfc(String rfc) { this.rfc = rfc; }
	public void setCalle(String calle) { this.calle = calle; }
	public void setNoexterior(String noexterior) { this.noexterior = noexterior; }
	public void setColonia(String colonia) { this.colonia = colonia; }
	public void setDelegacion(String delegacion) { this.delegacion = delegacion; }
	public void setCp(String cp) { this.cp = cp; }
	public void setTelefono(String telefono) { this.telefono = telefono; }
	public void setE_mail(String e_mail) { this.e_mail = e_mail; }
	public void setIdciudad(int idciudad) { this.idciudad = idciudad; }
	public void setEntrecalles(String entrecalles) { this.entrecalles = entrecalles; }
	public void setStatus(int status) { this.status = status; }
	public void setIdpersonal(int idpersonal) { this.idpersonal = idpersonal; }
	public void setFechalta(Date fechalta) { this.fechalta = fechalta; }
	public void setIdbanco(int idbanco) { this.idbanco = idbanco; }
	public void setCuenta(String cuenta) { this.cuenta = cuenta; }
	public void setSucursal(String sucursal) { this.sucursal = sucursal; }
	public void setClabe(String clabe) { this.clabe = clabe; }
	public void setIdproveedor(int idproveedor) { this.idproveedor = idproveedor; }
	public void setEfectivo(double efectivo) { this.efectivo = efectivo; }
	public void setDivisa(int divisa) { this.divisa = divisa; }
	public void setModificado(int modificado) { this.modificado = modificado; }
	public void setCentrobeneficio(String centrobeneficio) { this.centrobeneficio = centrobeneficio; }
	
	/**
	 * The int, double and Date getters return stored values unchanged; only the String getters
	 * substitute an empty string for null.
	 */
	public int getIdgasolinera() { return this.idgasolinera; }
	public String getNofranquicia() { return (nofranquicia == null) ? "" : this.nofranquicia; }
	public String getNombre() { return (nombre == null) ? "" : this.nombre; }
	public String getRfc() { return (rfc == null) ? "" : this.rfc; }
	public String getCalle() { return (calle == null) ? "" : this.calle; }
	public String getNoexterior() { return (noexterior == null) ? "" : this.noexterior; }
	public String getColonia() { return (colonia == null) ? "" : this.colonia; }
	public String getDelegacion() { return (delegacion == null) ? "" : this.delegacion; }
	public String getCp() { return (cp == null) ? "" : this.cp; }
	public String getTelefono() { return (telefono == null) ? "" : this.telefono; }
	public String getE_mail() { return (e_mail == null) ? "" : this.e_mail; }
	public int getIdciudad() { return this.idciudad; }
	public String getEntrecalles() { return (entrecalles == null) ? "" : this.entrecalles; }
	public int getStatus() { return this.status; }
	public int getIdpersonal() { return this.idpersonal; }
	public Date getFechalta() { return this.fechalta; }
	public int getIdbanco() { return this.idbanco; }
	public String getCuenta() { return (cuenta == null) ? "" : this.cuenta; }
	public String getSucursal() { return (sucursal == null) ? "" : this.sucursal; }
	public String getClabe() { return (clabe == null) ? "" : this.clabe; }
	public int getIdproveedor() { return this.idproveedor; }
	public double getEfectivo() { return this.efectivo; }
	public int getDivisa() { return this.divisa; }
	public int getModificado() { return this.modificado; }
	public String getCentrobeneficio() { return (centrobeneficio == null) ? "" : this.centrobeneficio; }
	
}
