/*
 * Describes a card assigned to a personal id, with bank, type, status, dates and account
 * identifiers. It is a mutable bean with a no-argument constructor and a key-only constructor.
 * Setters store values unchanged. The four String getters (tarjeta, numero_cuenta, numeroempleado,
 * clabebancaria) return "" in place of null, Date getters can return null, and int getters return
 * 0 when unset. No field is checked for length or format.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

/*
 * Clase Tarjetasbanamex 
 */
public class Tarjetasbanamex implements GenericModel {

	private int idtarjeta;
	private String tarjeta;
	private int idbanco;
	private int idtipo;
	private int estatus;
	private int idpersonal;
	/**
	 * fecha and hora are separate Date fields; nothing here combines them or keeps them
	 * consistent.
	 */
	private Date fecha;
	private Date hora;
	private Date vecimiento;
	/**
	 * A second int type code beside idtipo; nothing here ties one to the other.
	 */
	private int idtipotarjeta;
	private String numero_cuenta;
	private String numeroempleado;
	private String clabebancaria;
	
	/*
	 * Constructores
	 */
	public Tarjetasbanamex(){}
	public Tarjetasbanamex(int idtarjeta){
		this();
		this.idtarjeta = idtarjeta;
	}
	
	/*
	 * Setters de la clase
	 */
	public void setIdtarjeta(int idtarjeta) {
		this.idtarjeta = idtarjeta;
	}
	public void setTarjeta(String tarjeta) {
		this.tarjeta = tarjeta;
	}
	public void setIdbanco(int idbanco) {
		this.idbanco = idbanco;
	}
	public void setIdtipo(int idtipo) {
		this.idtipo = idtipo;
	}
	public void setEstatus(int estatus) {
		this.estatus = estatus;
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
	public void setVecimiento(Date vecimiento) {
		this.vecimiento = vecimiento;
	}
	public void setIdtipotarjeta(int idtipotarjeta) {
		this.idtipotarjeta = idtipotarjeta;
	}
	public void setNumero_cuenta(String numero_cuenta) {
		this.numero_cuenta = numero_cuenta;
	}
	public void setNumeroempleado(String numeroempleado) {
		this.numeroempleado = numeroempleado;
	}
	public void setClabebancaria(String clabebancaria) {
		this.clabebancaria = clabebancaria;
	}
	public int getIdtarjeta() {
		return idtarjeta;
	}
	public String getTarjeta() {
		// Card and account values are Strings, so leading zeros and spaces are kept exactly as set
		// and never converted to numbers here.
		if(tarjeta==null)
			return "";
		return tarjeta;
	}
	public int getIdbanco() {
		return idbanco;
	}
	public int getIdtipo() {
		return idtipo;
	}
	public int getEstatus() {
		return estatus;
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
	public Date getVecimiento() {
		return vecimiento;
	}
	public int getIdtipotarjeta() {
		return idtipotarjeta;
	}
	public String getNumero_cuenta() {
		if(numero_cuenta==null)
			return "";
		return numero_cuenta;
	}
	public String getNumeroempleado() {
		if(numeroempleado==null)
			return "";
		return numeroempleado;
	}
	public String getClabebancaria() {
		if(clabebancaria== null)
			return "";
		return clabebancaria;
	}
	
}
