/*
 * Links an id_cliente_destino to an id_evidencia under its own id_cliente_destino_evidencia key,
 * with an int estatus_activo flag; every field is an int that is set and read as is, with no
 * validation.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

public class Cliente_destino_evidencias implements GenericModel {
	
	private int id_cliente_destino_evidencia;
	private int id_cliente_destino;
	private int id_evidencia;
	private int estatus_activo;
	
	public Cliente_destino_evidencias() {}
	
	/**
	 * Chains to the no-arg constructor and sets only the key, so id_cliente_destino, id_evidencia
	 * and estatus_activo start at 0.
	 */
	public Cliente_destino_evidencias(int id_cliente_destino_evidencia) {
		this();
		this.id_cliente_destino_evidencia = id_cliente_destino_evidencia;
	}

	public void setId_cliente_destino_evidencia(int id_cliente_destino_evidencia)  {
		this.id_cliente_destino_evidencia = id_cliente_destino_evidencia;
	}
	
	public void setId_cliente_destino(int id_cliente_destino) {
		this.id_cliente_destino=id_cliente_destino;
	}

	public void setId_evidencia(int id_evidencia) {
		this.id_evidencia=id_evidencia;
	}

	public void setEstatus_activo(int estatus_activo) {
		this.estatus_activo=estatus_activo;
	}

	public int getId_cliente_destino_evidencia() {
		return this.id_cliente_destino_evidencia;
	}

	public int getId_cliente_destino() {
		return this.id_cliente_destino;
	}

	public int getId_evidencia() {
		return this.id_evidencia;
	}

	/**
	 * Returns whatever int was stored; this class gives no meaning to particular values, and an
	 * unset object reports 0.
	 */
	public int getEstatus_activo() {
		return this.estatus_activo;
	}
	
}
