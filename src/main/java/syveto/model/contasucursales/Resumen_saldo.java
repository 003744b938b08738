/*
 * Holds one balance summary row that combines three talon strings with movement and status
 * numbers, a saldo amount, several Date values, client and office data, no_rel and referencia.
 * Every setter stores its argument unchanged and every getter returns the field, so the class
 * enforces no rule between fields; saldo, for instance, is never recalculated from anything else.
 * The six String getters each return "" in place of null, while the int and double fields read 0
 * or 0.0 and the Date fields read null until set.
 */
package syveto.model.contasucursales;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Persistent class for entity Resumen_saldo.
 *
 */
public class Resumen_saldo implements GenericModel {

	// Fields

	private String cla_talon;
	private String cla_talonsust;
	private String cla_talonmaestro;
	private int movimiento;
	private int idestatus;
	private double saldo;
	private Date fecha_documentacion;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	private int idcliente;
	private String idoficinacliente;
	private int idlimite_credito;
	private Date fecha_pago;
	private String no_rel;
	private String referencia;

	// Constructors

	/** default constructor */
	public Resumen_saldo() {
		
		super();
	}

	/** minimal constructor */
	public Resumen_saldo(String cla_talon, String cla_talonsust, String cla_talonmaestro) {
		
		// Chains to the default constructor, then sets the three talon strings; all other fields
		// keep their defaults, so a new object returns 0.0 from getSaldo() and null from
		// getFecha_pago().
		this();
		this.cla_talon = cla_talon;
		this.cla_talonsust = cla_talonsust;
		this.cla_talonmaestro = cla_talonmaestro;
	}
	
	// Property accessors

	public void setCla_talon(String cla_talon) {
		
		this.cla_talon = cla_talon;
	}

	public void setCla_talonsust(String cla_talonsust) {
		
		this.cla_talonsust = cla_talonsust;
	}

	public void setCla_talonmaestro(String cla_talonmaestro) {
		
		this.cla_talonmaestro = cla_talonmaestro;
	}

	public void setMovimiento(int movimiento) {
		
		this.movimiento = movimiento;
	}

	public void setIdestatus(int idestatus) {
		
		this.idestatus = idestatus;
	}

	public void setSaldo(double saldo) {
		
		this.saldo = saldo;
	}

	public void setFecha_documentacion(Date fecha_documentacion) {
		
		this.fecha_documentacion = fecha_documentacion;
	}

	public void setIdpersonal(int idpersonal) {
		
		this.idpersonal = idpersonal;
	}

	public void setFechamod(Date fechamod) {
		
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod) {
		
		this.horamod = horamod;
	}

	public void setIdcliente(int idcliente) {
		
		this.idcliente = idcliente;
	}

	public void setIdoficinacliente(String idoficinacliente) {
		
		this.idoficinacliente = idoficinacliente;
	}

	public void setIdlimite_credito(int idlimite_credito) {
		
		this.idlimite_credito = idlimite_credito;
	}

	public void setFecha_pago(Date fecha_pago) {
		
		this.fecha_pago = fecha_pago;
	}
	
	public void setNo_rel(String no_rel) {
		
		this.no_rel = no_rel;
	}
	
	public void setReferencia(String referencia) {
		
		this.referencia = referencia;
	}

	public String getCla_talon() {
		
		// A record built with new Resumen_saldo(null, null, null) still returns "" from each of
		// the three talon getters.
		if(cla_talon == null) {
			
			return "";
		}
		
		return cla_talon;
	}

	public String getCla_talonsust() {
		
		if(cla_talonsust == null) {
			
			return "";
		}
		
		return cla_talonsust;
	}

	public String getCla_talonmaestro() {
		
		if(cla_talonmaestro == null) {
			
			return "";
		}
		
		return cla_talonmaestro;
	}

	public int getMovimiento() {
		
		return movimiento;
	}

	public int getIdestatus() {
		
		return idestatus;
	}

	public double getSaldo() {
		
		return saldo;
	}

	public Date getFecha_documentacion() {
		
		return fecha_documentacion;
	}

	public int getIdpersonal() {
		
		return idpersonal;
	}

	public Date getFechamod() {
		
		return fechamod;
	}

	public Date getHoramod() {
		
		return horamod;
	}

	public int getIdcliente() {
		
		return idcliente;
	}

	public String getIdoficinacliente() {
		
		if(idoficinacliente == null) {
			
			return "";
		}
		
		return idoficinacliente;
	}

	public int getIdlimite_credito() {
		
		return idlimite_credito;
	}

	/**
	 * Returns null when setFecha_pago was never called, whereas the String getters of this class
	 * never return null.
	 */
	public Date getFecha_pago() {
		
		return fecha_pago;
	}
	
	public String getNo_rel() {
		
		if(no_rel == null) {
			
			return "";
		}
		
		return no_rel;
	}
	
	public String getReferencia() {
		
		if(referencia == null) {
			
			return "";
		}
		
		return referencia;
	}
	
}
