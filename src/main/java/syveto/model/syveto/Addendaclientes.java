package syveto.model.syveto;

import syveto.core.GenericModel;
import syveto.core.InjectorContainer;
import syveto.dao.clientes.Clientes2009Dao;
import syveto.dao.personal.PersonalDao;
import syveto.model.clientes.Clientes2009;
import syveto.model.personal.Personal;

import java.util.Date;

/**
 * Clase que contiene los campos
 */
public class Addendaclientes implements  GenericModel
{
	private int idaddenda;
	private int idcliente;
	private String idoficina;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	private int idcfdbuzon;
	
	/**
	 * Cache for getObjPersonal. It is null until first loaded and is not cleared when
	 * setIdpersonal changes the id.
	 */
	private Personal objPersonal;
	
	/**
	 * Cache for getObjClientes2009. It is filled the same way and is likewise not cleared when
	 * idcliente or idoficina change.
	 */
	private Clientes2009 objClientes2009;
	
	/**
	 * Crea un nuevo objeto con todos los campos en su valor por omisión
	 * 
	 */
	public Addendaclientes()
	{
	}
	
	
	
	/**
	 * 
	 * Crea un nuevo objeto con la llave primaria especificada
	 * 
	
	 * @param idaddenda
	 
	 * @param idcliente
	 
	 * @param idoficina
	 
	 */
	public Addendaclientes(int idaddenda,int idcliente, String idoficina)
	{
		this();
		this.idaddenda=idaddenda;
		this.idcliente=idcliente;
		this.idoficina=idoficina;
	}
	
	
	
	/**
	 * Actualiza el valor idaddenda en el objeto
	 *
	
	 * @param idaddenda 
	
	 */
	public void setIdaddenda(int idaddenda)
	{
		this.idaddenda=idaddenda;
	}
	
	
	
	/**
	 * Actualiza el valor idcliente en el objeto
	 *
	
	 * @param idcliente 
	
	 */
	public void setIdcliente(int idcliente)
	{
		this.idcliente=idcliente;
	}
	
	
	
	/**
	 * Actualiza el valor idoficina en el objeto
	 *
	
	 * @param idoficina 
	
	 */
	public void setIdoficina(String idoficina)
	{
		this.idoficina=idoficina;
	}
	
	
	
	/**
	 * Actualiza el valor idpersonal en el objeto
	 *
	
	 * @param idpersonal 
	
	 */
	public void setIdpersonal(int idpersonal)
	{
		this.idpersonal=idpersonal;
	}
	
	
	
	/**
	 * Actualiza el valor fechamod en el objeto
	 *
	
	 * @param fechamod 
	
	 */
	public void setFechamod(Date fechamod)
	{
		this.fechamod=fechamod;
	}
	
	
	
	/**
	 * Actualiza el valor horamod en el objeto
	 *
	
	 * @param horamod 
	
	 */
	public void setHoramod(Date horamod)
	{
		this.horamod=horamod;
	}
	
	
	
	/**
	 * Actualiza el valor idcfdbuzon en el objeto
	 *
	
	 * @param idcfdbuzon 
	
	 */
	public void setIdcfdbuzon(int idcfdbuzon)
	{
		this.idcfdbuzon=idcfdbuzon;
	}
	
	
	// GET
	
	
	
	/**
	 * Devuelve el valor idaddenda del objeto
	
	 * @return idaddenda 
	
	 */
	public int getIdaddenda()
	{
		return this.idaddenda;
	}
	
	
	
	/**
	 * Devuelve el valor idcliente del objeto
	
	 * @return idcliente 
	
	 */
	public int getIdcliente()
	{
		return this.idcliente;
	}
	
	
	
	/**
	 * Devuelve el valor idoficina del objeto
	
	 * @return idoficina 
	
	 */
	public String getIdoficina()
	{
		if (this.idoficina==null) return "";
		return this.idoficina;
	}
	
	
	
	/**
	 * Devuelve el valor idpersonal del objeto
	
	 * @return idpersonal 
	
	 */
	public int getIdpersonal()
	{
		return this.idpersonal;
	}
	
	
	
	/**
	 * Devuelve el valor fechamod del objeto
	
	 * @return fechamod 
	
	 */
	public Date getFechamod()
	{
		return this.fechamod;
	}
	
	
	
	/**
	 * Devuelve el valor horamod del objeto
	
	 * @return horamod 
	
	 */
	public Date getHoramod()
	{
		return this.horamod;
	}
	
	
	
	/**
	 * Devuelve el valor idcfdbuzon del objeto
	
	 * @return idcfdbuzon 
	
	 */
	public int getIdcfdbuzon()
	{
		return this.idcfdbuzon;
	}
	
	
	
	/**
	 * Devuelve el recurso Personal, hace una consulta para llenarlo
	 *
	 * @param recargar ignora que el objeto ya haya sido cargado anteriormente y lo vuelve a cargar
	 * @return Personal
	 */
	public Personal getObjPersonal(boolean recargar)
	{
		// A null cache counts as not loaded, so if the lookup finds nothing the query runs again
		// on every call. After changing idpersonal, pass recargar=true, or the previously loaded
		// Personal is returned.
		if (objPersonal==null || recargar)
		{
			
			// The DAO is taken from the injector on each reload, so this model holds no DAO
			// reference of its own.
			PersonalDao dao=InjectorContainer.getInject().getInstance(PersonalDao.class);
			objPersonal=dao.findByidpersonal(getIdpersonal());
		}
		return objPersonal;
	}
	
	
	/**
	 * Devuelve el recurso Personal, hace una consulta para llenarlo
	 *
	 * @return Personal
	 */
	public Personal getObjPersonal()
	{
		// Returns the cached object when present. Only the first call on an instance, or a call
		// after an empty result, queries.
		return getObjPersonal(false);
	}
	
	
	
	/**
	 * Devuelve el recurso Clientes2009, hace una consulta para llenarlo
	 *
	 * @param recargar ignora que el objeto ya haya sido cargado anteriormente y lo vuelve a cargar
	 * @return Clientes2009
	 */
	public Clientes2009 getObjClientes2009(boolean recargar)
	{
		// Same caching rule as getObjPersonal. Pass recargar=true after changing idcliente or
		// idoficina.
		if (objClientes2009==null || recargar)
		{
			
			Clientes2009Dao dao=InjectorContainer.getInject().getInstance(Clientes2009Dao.class);
			// getIdoficina turns a null office into "", so the lookup key is built with "" rather
			// than null.
			objClientes2009=dao.find(new Clientes2009(getIdcliente(),getIdoficina()));
		}
		return objClientes2009;
	}
	
	
	/**
	 * Devuelve el recurso Clientes2009, hace una consulta para llenarlo
	 *
	 * @return Clientes2009
	 */
	public Clientes2009 getObjClientes2009()
	{
		return getObjClientes2009(false);
	}
	
	
}
