/*
 * Holds three int values for one Unidades_ficticias record as a mutable GenericModel bean, with
 * idunidad and idtipounidad set by the two-argument constructor.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Unidades_ficticias implements GenericModel
{
	private int idunidad;
	private int idtipounidad;
	/**
	 * idtipounidad_uso is separate from idtipounidad and stays 0 unless setIdtipounidad_uso is
	 * called.
	 */
	private int idtipounidad_uso;

	public Unidades_ficticias(){}

	public Unidades_ficticias( int idunidad, int idtipounidad ){
		this();
		this.idunidad = idunidad;
		this.idtipounidad = idtipounidad;
	}

	public void setIdunidad( int idunidad ){
		this.idunidad = idunidad;
	}

	public void setIdtipounidad( int idtipounidad ){
		this.idtipounidad = idtipounidad;
	}

	public void setIdtipounidad_uso( int idtipounidad_uso ){
		this.idtipounidad_uso = idtipounidad_uso;
	}

	public int getIdunidad(){
		return idunidad;
	}

	public int getIdtipounidad(){
		return idtipounidad;
	}

	public int getIdtipounidad_uso(){
		return idtipounidad_uso;
	}
}
