/*
 * Holds one row keyed by idunidadbodeguero_agencia and linked to idcatalogo_viajes, as a mutable
 * bean made only of int fields. Setters store values unchanged and nothing validates them. The
 * one-argument constructor sets just the key, so esagencia_destino, carga_automatica and
 * mostrar_mensaje read 0 until set, and any int is accepted for them.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Detaunidadbodeguero_agencia implements GenericModel
{
	private int idunidadbodeguero_agencia;
		public void setIdunidadbodeguero_agencia(int x) { this.idunidadbodeguero_agencia=x; }
		public int getIdunidadbodeguero_agencia() { return idunidadbodeguero_agencia; }
		
	private int idcatalogo_viajes;
		public void setIdcatalogo_viajes(int x) { this.idcatalogo_viajes=x; }
		public int getIdcatalogo_viajes() { return idcatalogo_viajes; }
		
	private int esagencia_destino;
		public void setEsagencia_destino(int x) { this.esagencia_destino=x; }
		public int getEsagencia_destino() { return esagencia_destino; }
		
	private int carga_automatica;
		public void setCarga_automatica(int x) { this.carga_automatica=x; }
		public int getCarga_automatica() { return carga_automatica; }
		
	private int mostrar_mensaje;
		public void setMostrar_mensaje(int x) { this.mostrar_mensaje=x; }
		public int getMostrar_mensaje() { return mostrar_mensaje; }
	
	public Detaunidadbodeguero_agencia()
	{
		
	}
	
	public Detaunidadbodeguero_agencia(int idunidadbodeguero_agencia)
	{
		this();
		this.idunidadbodeguero_agencia=idunidadbodeguero_agencia;
	}
}
