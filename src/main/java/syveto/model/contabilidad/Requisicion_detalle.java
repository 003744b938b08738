/*
 * A mutable five-field record. The constructor sets foliorequisicion and two ints, fila and
 * idcampo, while the Strings campo and valor are set later. Getters for all three String fields
 * return "" instead of null.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

/**
 * Clase Model para la tabla requisicion_detalle
*/
public class Requisicion_detalle implements GenericModel{
	private String foliorequisicion;
	private String campo;
	private String valor;
	private int fila;
	private int idcampo;

	public Requisicion_detalle(){}

	/**
	 * Takes idcampo but not campo, so a record built here reads idcampo as given and getCampo() as
	 * "" until setCampo is called.
	 */
	public Requisicion_detalle(String foliorequisicion, int fila, int idcampo){
		this();
		this.foliorequisicion=foliorequisicion;
		this.fila=fila;
		this.idcampo=idcampo;
	}

	public void setFoliorequisicion(String foliorequisicion){
		this.foliorequisicion=foliorequisicion;
	}

	public void setCampo(String campo){
		this.campo=campo;
	}

	public void setValor(String valor){
		this.valor=valor;
	}

	public void setFila(int fila){
		this.fila=fila;
	}

	public void setIdcampo(int idcampo){
		this.idcampo=idcampo;
	}

	public String getFoliorequisicion(){
		if (foliorequisicion == null)
			return "";
		return foliorequisicion;
	}

	public String getCampo(){
		if (campo == null)
			return "";
		return campo;
	}

	public String getValor(){
		if (valor == null)
			return "";
		return valor;
	}

	public int getFila(){
		return fila;
	}

	public int getIdcampo(){
		return idcampo;
	}
}
