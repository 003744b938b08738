/*
 * Holds a single nombre, descripcion and valor text entry keyed by idparametro, plus idpersonal,
 * fecha and hora. Setters store values as given; the three text getters map null to "".
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

import java.util.Date;

public class Parametros implements GenericModel{
	
	
	private int 	idparametro;	
	private String	nombre;
	private String	descripcion;
	/**
	 * valor is kept as text whatever it holds; any conversion to a number or date is left to the
	 * caller.
	 */
	private String	valor;
	private int		idpersonal;
	private Date	fecha;
	private Date	hora;
	
	public Parametros(){
		
	}
	
	public Parametros(int 	_idparametro){
		this();
		idparametro=_idparametro;
	}
	
	public void setIdparametro(int idparametro) {this.idparametro = idparametro;}
	public void setNombre(String nombre) {this.nombre = nombre;	}
	public void setDescripcion(String Descripcion) {this.descripcion = Descripcion;}
	public void setValor(String valor) {this.valor = valor; }
	public void setIdpersonal(int idpersonal) {this.idpersonal = idpersonal;}
	/**
	 * fecha and hora are two separate Date references, each stored as passed in, including null.
	 */
	public void setFecha(Date fecha) {this.fecha = fecha;}
	public void setHora(Date hora) {this.hora = hora;}
	public int getIdparametro() {return idparametro;}
	public String getNombre() {
		if (nombre==null)
		{
			return "";
		}
		return nombre;
	}
	public String getDescripcion() {
		if (descripcion==null)
		{
			return "";
		}		
		return descripcion;
	}
	public String getValor() {
		// An unset valor reads as "", so code reading this value never gets null but must treat ""
		// as the empty case.
		if (valor==null)
		{
			return "";
		}
		return valor;
		}
	public int getIdpersonal() {return idpersonal;}
	public Date getFecha() {return fecha;}
	public Date getHora() {return hora;}

}
