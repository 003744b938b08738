/*
 * Carries one record's values, keyed by idrelacion, with a client id, two office strings, a credit
 * limit, a clave string, status, staff id and two Date fields. Setters store arguments unchanged.
 * The three String getters return an empty string in place of null, while the numeric and Date
 * getters return exactly what was stored.
 */
package syveto.model.contasucursales;

import syveto.core.GenericModel;

import java.util.Date;

/*Implementación para la tabla credito_sucursal*/

public class Credito_sucursal implements GenericModel {
	private int idrelacion;
	/**
	 * Capitalised field name; setIdcliente and getIdcliente read and write it, so renaming it
	 * means updating both.
	 */
	private int Idcliente;
	private String idoficina;
	private String idoficinaadmon;
	private double limitecredito;
	private String clave;
	private int estatus;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	
	public Credito_sucursal(){
	}
	
	/**
	 * Presets only idrelacion; every other numeric field reads 0 and each Date reads null until
	 * set.
	 */
	public Credito_sucursal(int idrelacion){
		this();
		this.idrelacion = idrelacion;
	}
	
	//Sets
	public void setIdrelacion(int idrelacion){
		this.idrelacion = idrelacion;	
	}
	
	public void setIdcliente(int Idcliente){
		this.Idcliente = Idcliente;
	}
	
	public void setIdoficina(String idoficina){
		this.idoficina = idoficina;
	}
	
	public void setIdoficinaadmon(String idoficinaadmon){
		this.idoficinaadmon = idoficinaadmon;
	}
	
	public void setLimitecredito(double limitecredito){
		this.limitecredito = limitecredito;
	}
	
	public void setClave(String clave){
		this.clave = clave;
	}
	
	public void setEstatus(int estatus){
		this.estatus = estatus;
	}
	
	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}
	
	public void setFechamod(Date fechamod){
		this.fechamod = fechamod;
	}
	
	public void setHoramod(Date horamod){
		this.horamod = horamod;
	}
	
	//Gets
	public int getIdrelacion(){
		return idrelacion;
	}
	
	public int getIdcliente(){
		return Idcliente;
	}
	
	public String getIdoficina(){
		if(this.idoficina == null){
			return "";
		}
		return idoficina;
	}
	
	public String getIdoficinaadmon(){
		if(this.idoficinaadmon == null){
			return "";
		}
		return idoficinaadmon;
	}

	
	public double getLimitecredito(){
		return limitecredito;
	}

	
	/**
	 * For example, a freshly constructed object returns "" here, not null.
	 */
	public String getClave(){
		if(this.clave == null){
			return "";
		}
		return clave;		
	}
	
	public int getEstatus(){
		return estatus;	
	}
		
	public int getIdpersonal(){
		return idpersonal;
	}
	
	public Date getFechamod(){
		return fechamod;
	}
	
	public Date getHoramod(){
		return horamod;
	}
}
