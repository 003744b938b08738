/*
 * A three-field mutable record whose constructor takes foliorequisicion and consecutivo. The
 * String ruta is set afterwards through setRuta.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

/**
 * Clase Model para la tabla requisicion_comprobante
*/
public class Requisicion_comprobante implements GenericModel{
	private String foliorequisicion;
	private int consecutivo;
	private String ruta;

	public Requisicion_comprobante(){}

	public Requisicion_comprobante(String foliorequisicion, int consecutivo){
		this();
		this.foliorequisicion=foliorequisicion;
		this.consecutivo=consecutivo;
	}

	public void setFoliorequisicion(String foliorequisicion){
		this.foliorequisicion=foliorequisicion;
	}

	public void setConsecutivo(int consecutivo){
		this.consecutivo=consecutivo;
	}

	public void setRuta(String ruta){
		this.ruta=ruta;
	}

	public String getFoliorequisicion(){
		if (foliorequisicion == null)
			return "";
		return foliorequisicion;
	}

	public int getConsecutivo(){
		return consecutivo;
	}

	/**
	 * Returns "" for a missing ruta, so a record from the two-argument constructor reports "" here
	 * until setRuta runs.
	 */
	public String getRuta(){
		if (ruta == null)
			return "";
		return ruta;
	}
}
