package syveto.model.clientes;

import syveto.core.GenericModel;

/*
 * Tarifasparametros
 * Clase que define los campos de la tabla tarifasparametros en
 * la base de datos de Clientes
 */
public class Tarifasparametros implements GenericModel {

	private int idparametro;
	private String nombre;
	/**
	 * valor is held as a String, so a numeric setting must be parsed before use.
	 */
	private String valor;
	private String descripcion;

	/*
	 * constructor default
	 */
	public Tarifasparametros() {
	}

	/*
	 * constructor basado en llave unica de la tabla
	 * @param idparametro PK
	 */
	public Tarifasparametros(int idparametro) {
		// Default constructor first, then the key.
		this();
		this.idparametro = idparametro;
	}

	/*
	 * setter para idparametro
	 * @param idparametro
	 */
	public void setIdparametro(int idparametro){
		this.idparametro = idparametro;
	}

	/*
	 * setter para nombre
	 * @param nombre
	 */
	public void setNombre(String nombre){
		this.nombre = nombre;
	}

	/*
	 * setter para valor
	 * @param valor
	 */
	public void setValor(String valor){
		this.valor = valor;
	}

	/*
	 * setter para descripcion
	 * @param descripcion
	 */
	public void setDescripcion(String descripcion){
		this.descripcion = descripcion;
	}


	/*
	 * getter para idparametro
	 * @return idparametro
	 */
	public int getIdparametro(){
		return this.idparametro;
	}

	/*
	 * getter para nombre
	 * @return nombre
	 */
	public String getNombre(){
		if(this.nombre == null){
			return "";
		}
		return this.nombre;
	}

	/*
	 * getter para valor
	 * @return valor
	 */
	public String getValor(){
		// Returns "" for a null valor. Integer.parseInt("") throws NumberFormatException, so check
		// isEmpty() before parsing.
		if(this.valor == null){
			return "";
		}
		return this.valor;
	}

	/*
	 * getter para descripcion
	 * @return descripcion
	 */
	public String getDescripcion(){
		if(this.descripcion == null){
			return "";
		}
		return this.descripcion;
	}


}
