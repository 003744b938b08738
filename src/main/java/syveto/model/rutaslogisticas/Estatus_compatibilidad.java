package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

/**
 * Holds a pair of status ids, the current one and the following one. Unset ids read as 0.
 */
public class Estatus_compatibilidad implements GenericModel{

	//Atributos
	private int 	idestatus;								//Id de estatus actual
	private int 	idestatus_siguiente;					//Id de estatus permitido para el anterior
	
	//Constructor default
	public Estatus_compatibilidad()
	{
		super();
	}
	
	//Constructor con ambos estatus
	public Estatus_compatibilidad(int idestatus, int idestatus_siguiente)
	{
		// Both ids are set together here, while the default constructor leaves both at 0.
		this();
		
		this.idestatus = idestatus;
		this.idestatus_siguiente = idestatus_siguiente;
	}
	
	//Metodos setter
	public void setIdestatus(int idestatus)
	{
		this.idestatus = idestatus;
	}
	
	public void setIdestatus_siguiente(int idestatus_siguiente)
	{
		this.idestatus_siguiente = idestatus_siguiente;
	}
	
	//Metodos getter
	public int getIdestatus()
	{
		return this.idestatus;
	}
	
	public int getIdestatus_siguiente()
	{
		return this.idestatus_siguiente;
	}

}
