/*
 * Holds one record: a long id, a client id, an office, a dato string, campo_modificado and
 * campo_nuevo strings, observaciones, an int modifico and separate fecha and hora Dates. Setters
 * store arguments unchanged. The five String getters return an empty string for null, while
 * modifico, the ids and both Dates are returned as stored.
 */
package syveto.model.contasucursales;

import syveto.core.GenericModel;

import java.util.Date;

/*Implementación para la tabla historico_modificaciones_clientes*/

public class Historico_modificaciones_clientes implements GenericModel {
	private long idmod_cliente;
	private int idcliente;
	private String idoficina;
	private String dato;
	private String campo_modificado;
	private String campo_nuevo;
	private String observaciones;
	/**
	 * An int, so an unset record reads 0 here rather than null.
	 */
	private int modifico;
	private Date fecha;
	private Date hora;
	
	public Historico_modificaciones_clientes(){
	}
	
	/**
	 * Presets only the long id; all five Strings start null and read back as "", and fecha and
	 * hora read null.
	 */
	public Historico_modificaciones_clientes(long idmod_cliente){
		this();
		this.idmod_cliente = idmod_cliente;
	}
	
	//Sets
	public void setIdmod_cliente(long idmod_cliente){
		this.idmod_cliente = idmod_cliente;	
	}
	
	public void setIdcliente(int idcliente){
		this.idcliente = idcliente;
	}
	
	public void setIdoficina(String idoficina){
		this.idoficina = idoficina;
	}
	
	public void setDato(String dato){
		this.dato = dato;
	}
	
	public void setCampo_modificado(String campo_modificado){
		this.campo_modificado = campo_modificado;
	}
	
	public void setCampo_nuevo(String campo_nuevo){
		this.campo_nuevo = campo_nuevo;
	}
	
	public void setObservaciones(String observaciones){
		this.observaciones = observaciones;
	}
	
	public void setModifico(int modifico){
		this.modifico = modifico;
	}
	
	public void setFecha(Date fecha){
		this.fecha = fecha;
	}
	
	public void setHora(Date hora){
		this.hora = hora;
	}
	
	//Gets
	public long getIdmod_cliente(){
		return idmod_cliente;
	}
	
	public int getIdcliente(){
		return idcliente;
	}
	
	public String getIdoficina(){
		if(this.idoficina == null){
			return "";
		}
		return idoficina;
	}
	
	public String getDato(){
		if(this.dato == null){
			return "";
		}
		return dato;
	}
	
	public String getCampo_modificado(){
		if(this.campo_modificado == null){
			return "";
		}
		return campo_modificado;
	}
	
	/**
	 * campo_modificado and campo_nuevo are independent fields; nothing here requires either to be
	 * set or the two to differ.
	 */
	public String getCampo_nuevo(){
		if(this.campo_nuevo == null){
			return "";
		}
		return campo_nuevo;
	}
	
	public String getObservaciones(){
		if(this.observaciones == null){
			return "";
		}
		return observaciones;
	}
	
	public int getModifico(){
		return modifico;
	}
	
	public Date getFecha(){
		return fecha;
	}
	
	public Date getHora(){
		return hora;
	}
}
