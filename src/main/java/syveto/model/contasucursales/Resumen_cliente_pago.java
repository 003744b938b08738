/*
 * Holds one payment summary row: a client number with its office string and idlimite_credito, two
 * double amounts, a payment Date, a staff number, two modification Dates and idsemaforo. Values
 * pass straight through setters and getters with no validation or computation, and only
 * getIdoficinacliente substitutes a default, returning "" for null.
 */
package syveto.model.contasucursales;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Persistent class for entity Resumen_cliente_pago.
 *
 */
public class Resumen_cliente_pago implements GenericModel {

	// Fields

	private int idcliente;
	private String idoficinacliente;
	private int idlimite_credito;
	/**
	 * Neither saldo_vencido nor saldo_acumulado is derived from the other or from any other field;
	 * each holds only what its setter last stored.
	 */
	private double saldo_vencido;
	private Date fecha_pago;
	private double saldo_acumulado;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	private int idsemaforo;

	// Constructors

	/** default constructor */
	public Resumen_cliente_pago() {
		
		super();
	}

	/** minimal constructor */
	public Resumen_cliente_pago(int idcliente, String idoficinacliente, int idlimite_credito) {
		
		// Runs the default constructor, then sets the three identifying values, so saldo_vencido
		// and saldo_acumulado start at 0.0, idpersonal and idsemaforo at 0, and every Date at
		// null.
		this();
		this.idcliente = idcliente;
		this.idoficinacliente = idoficinacliente;
		this.idlimite_credito = idlimite_credito;
	}
	
	// Property accessors

	public void setIdcliente(int idcliente) {
		
		this.idcliente = idcliente;
	}

	public void setIdoficinacliente(String idoficinacliente) {
		
		this.idoficinacliente = idoficinacliente;
	}

	public void setIdlimite_credito(int idlimite_credito) {
		
		this.idlimite_credito = idlimite_credito;
	}

	public void setSaldo_vencido(double saldo_vencido) {
		
		this.saldo_vencido = saldo_vencido;
	}

	public void setFecha_pago(Date fecha_pago) {
		
		this.fecha_pago = fecha_pago;
	}

	public void setSaldo_acumulado(double saldo_acumulado) {
		
		this.saldo_acumulado = saldo_acumulado;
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
	
	public void setIdsemaforo(int idsemaforo) {
		
		this.idsemaforo = idsemaforo;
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

	public double getSaldo_vencido() {
		
		return saldo_vencido;
	}

	/**
	 * May return null when no payment date was set, unlike getIdoficinacliente, which never
	 * returns null.
	 */
	public Date getFecha_pago() {
		
		return fecha_pago;
	}

	public double getSaldo_acumulado() {
		
		return saldo_acumulado;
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
	
	public int getIdsemaforo() {
		
		return idsemaforo;
	}
}
