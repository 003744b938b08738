/*
 * Links an id_cliente_inhouse to an id_evidencia under the key id_cliente_evidencia, all three as
 * ints, each with a plain setter and getter.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

public class Clientes_evidencias implements GenericModel {
	
	private int id_cliente_evidencia;
	private int id_cliente_inhouse;
	private int id_evidencia;
	
	public Clientes_evidencias() {}
	
	/**
	 * Sets just the key, leaving id_cliente_inhouse and id_evidencia at 0 until their setters run.
	 */
	public Clientes_evidencias(int id_cliente_evidencia) {
		this();
		this.id_cliente_evidencia = id_cliente_evidencia;
	}

	public void setId_cliente_evidencia(int id_cliente_evidencia)  {
		this.id_cliente_evidencia = id_cliente_evidencia;
	}
	
	public void setId_cliente_inhouse(int id_cliente_inhouse) {
		this.id_cliente_inhouse=id_cliente_inhouse;
	}

	public void setId_evidencia(int id_evidencia) {
		this.id_evidencia=id_evidencia;
	}

	public int getId_cliente_evidencia() {
		return this.id_cliente_evidencia;
	}

	public int getId_cliente_inhouse() {
		return this.id_cliente_inhouse;
	}

	public int getId_evidencia() {
		return this.id_evidencia;
	}
	
}
