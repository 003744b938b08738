/*
 * A three-field mutable record. The constructor takes the pair idautorizacion and idtiporeq, and
 * the String valor is set afterwards.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

/**
 * Clase Model para la tabla requerimientosautesp
*/
public class Requerimientosautesp implements GenericModel{
	private long idautorizacion;
	private int idtiporeq;
	private String valor;

	public Requerimientosautesp(){}

	public Requerimientosautesp(long idautorizacion, int idtiporeq){
		this();
		this.idautorizacion=idautorizacion;
		this.idtiporeq=idtiporeq;
	}

	public void setIdautorizacion(long idautorizacion){
		this.idautorizacion=idautorizacion;
	}

	public void setIdtiporeq(int idtiporeq){
		this.idtiporeq=idtiporeq;
	}

	public void setValor(String valor){
		this.valor=valor;
	}

	public long getIdautorizacion(){
		return idautorizacion;
	}

	public int getIdtiporeq(){
		return idtiporeq;
	}

	/**
	 * An unset valor reads as "", so new Requerimientosautesp(10, 2) reports "" here until
	 * setValor is called.
	 */
	public String getValor(){
		if (valor == null)
			return "";
		return valor;
	}
}
