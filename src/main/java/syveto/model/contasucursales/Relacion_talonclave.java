/*
 * Carries one record keyed by cla_talon, with a client number, two office strings, clave, a staff
 * number and two modification Date values, all reached through setters and getters that store
 * values unchecked. Each of the four String getters returns "" for a null field, while the int
 * fields default to 0 and the Date getters may return null.
 */
package syveto.model.contasucursales;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Persistent class for entity Relacion_talonclave.
 *
 */
public class Relacion_talonclave implements GenericModel {

	// Fields

	private String cla_talon;
	private int idcliente;
	private String idoficina_cliente;
	private String idoficinaadmon;
	private String clave;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	// Constructors

	/** default constructor */
	public Relacion_talonclave() {
		
		super();
	}

	/** minimal constructor */
	public Relacion_talonclave(String cla_talon) {
		
		// Chains to the default constructor and then stores only cla_talon; passing null here
		// still makes getCla_talon() return "".
		this();
		this.cla_talon = cla_talon;
	}
	
	// Property accessors

	public void setCla_talon(String cla_talon) {
		
		this.cla_talon = cla_talon;
	}

	public void setIdcliente(int idcliente) {
		
		this.idcliente = idcliente;
	}

	public void setIdoficina_cliente(String idoficina_cliente) {
		
		this.idoficina_cliente = idoficina_cliente;
	}

	public void setIdoficinaadmon(String idoficinaadmon) {
		
		this.idoficinaadmon = idoficinaadmon;
	}

	public void setClave(String clave) {
		
		this.clave = clave;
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

	public String getCla_talon() {
		
		if(cla_talon == null) {
			
			return "";
		}
		
		return cla_talon;
	}

	public int getIdcliente() {
		
		// Returns 0 when setIdcliente was never called, which looks the same as a stored client
		// number of 0.
		return idcliente;
	}

	public String getIdoficina_cliente() {
		
		if(idoficina_cliente == null) {
			
			return "";
		}
		
		return idoficina_cliente;
	}

	public String getIdoficinaadmon() {
		
		if(idoficinaadmon == null) {
			
			return "";
		}
		
		return idoficinaadmon;
	}

	public String getClave() {
		
		if(clave == null) {
			
			return "";
		}
		
		return clave;
	}

	public int getIdpersonal() {
		
		return idpersonal;
	}

	public Date getFechamod() {
		
		// Returns the stored Date object itself, not a copy, so changes a caller makes to it show
		// up in this record.
		return fechamod;
	}

	public Date getHoramod() {
		
		return horamod;
	}
	
}
