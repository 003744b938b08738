/*
 * Holds a Cliente_cas row of three ints: its own key plus idcliente and idoficinacliente, set
 * through setters and returned unchanged by getters.
 */
package syveto.model.callcenter;

import syveto.core.GenericModel;

public class Cliente_cas implements GenericModel
	{
	private int idcliente_cas;
	/**
	 * No check ties this to an existing Cliente; an unset value reads as 0.
	 */
	private int idcliente;
	private int idoficinacliente;
	
	/** constructor */
	public Cliente_cas()
		{
		
		}
	
	/**
	 * construct with parameter
	 * params: idcliente_cas
	 */
	public Cliente_cas(int idcliente_cas)
		{
		this();
		this.idcliente_cas = idcliente_cas;
		}
	
	/** mutators */
	public void setIdcliente_cas(int idcliente_cas) { this.idcliente_cas = idcliente_cas; }
	public void setIdcliente(int idcliente) { this.idcliente = idcliente; }
	public void setIdoficinacliente(int idoficinacliente) { this.idoficinacliente = idoficinacliente; }
	
	/** accessors */
	public int getIdcliente_cas() { return idcliente_cas; }
	public int getIdcliente() { return idcliente; }
	public int getIdoficinacliente() { return idoficinacliente; }
	
	}
