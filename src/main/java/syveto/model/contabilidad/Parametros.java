package syveto.model.contabilidad;

import syveto.core.GenericModel;

/**
 * ESTRUCTURA PARA LOS DATOS DE LA TABLA PARAMETROS
 */
public class Parametros implements GenericModel {

	private int IdParametro;
	private String Nombre;
	private String Valor;


	/**
	 *Constructor por default
	 */
	public Parametros(){

	}

	/**
	 * Constructor para registros existentes
	 */
	public Parametros(int IdParametro){
		// Only the id is set; Nombre and Valor stay null, which their getters report as empty
		// strings.
		this();
		this.IdParametro = IdParametro;
	}

	/**
	 * Metodos Set
	 */
	public void setIdParametro(int IdParametro) {
		this.IdParametro = IdParametro;
	}
	public void setNombre(String Nombre) {
		this.Nombre = Nombre;
	}
	public void setValor(String Valor) {
		this.Valor = Valor;
	}
	/**
	 * Metodos Get
	 */
	public int getIdParametro() {
		return this.IdParametro;
	}
	public String getNombre(){
		if (this.Nombre==null)
			return "";
		else
			return this.Nombre;
	}
	public String getValor(){
		// An unset Valor and an empty one both come back as an empty string.
		if (this.Valor==null)
			return "";
		else
			return this.Valor;
	}
}
