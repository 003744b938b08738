/*
 * Holds one record that ties a noeconomico to an idcapacidad, an idoficina, an idpersonal and a
 * date and time, and lazily loads the three records those ids point to. Each getObjX(boolean)
 * method pulls its DAO from InjectorContainer, queries only when its cache field is null or
 * recargar is true, and keeps the result. The no-argument forms pass false. The setters never
 * clear a cache, so after changing an id the matching getObjX(true) must be called.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;
import syveto.core.InjectorContainer;
import syveto.dao.camiones.Catalogo_capacidadesDao;
import syveto.dao.personal.OficinasDao;
import syveto.dao.personal.PersonalDao;
import syveto.model.personal.Oficinas;
import syveto.model.personal.Personal;

public class Camiones_capacidades implements GenericModel{

	private long idcapacidad;
	private String noeconomico;
	private String idoficina;
	private int idpersonal;
	private java.util.Date fecha;
	private java.util.Date hora;
	private Catalogo_capacidades objCatalogo_capacidades;
	private Oficinas objOficinas;
	private Personal objPersonal;

	public Camiones_capacidades(){}

	/**
	 * Sets only noeconomico; idcapacidad and idpersonal stay 0 until set, and those zeros are what
	 * the lookups below would query with.
	 */
	public Camiones_capacidades(String noeconomico)
	{
		this();
		this.noeconomico = noeconomico;
	}

	public void setIdcapacidad(long idcapacidad)
	{
		this.idcapacidad = idcapacidad;
	}


	public void setNoeconomico(String noeconomico)
	{
		this.noeconomico = noeconomico;
	}


	public void setIdoficina(String idoficina)
	{
		this.idoficina = idoficina;
	}


	public void setIdpersonal(int idpersonal)
	{
		this.idpersonal = idpersonal;
	}


	public void setFecha(java.util.Date fecha)
	{
		this.fecha = fecha;
	}


	public void setHora(java.util.Date hora)
	{
		this.hora = hora;
	}

	public long getIdcapacidad()
	{
		return this.idcapacidad;
	}

	public String getNoeconomico()
	{
		if (this.noeconomico == null) return "";
		return this.noeconomico;
	}

	public String getIdoficina()
	{
		if (this.idoficina == null) return "";
		return this.idoficina;
	}

	public int getIdpersonal()
	{
		return this.idpersonal;
	}

	public java.util.Date getFecha()
	{
		return this.fecha;
	}

	public java.util.Date getHora()
	{
		return this.hora;
	}

	public Catalogo_capacidades getObjCatalogo_capacidades(boolean recargar)
	{
		if(this.objCatalogo_capacidades == null || recargar)
		{
			Catalogo_capacidadesDao objDao = InjectorContainer.getInject().getInstance(Catalogo_capacidadesDao.class);
			// Keyed by idcapacidad, not by the noeconomico given to the constructor.
			this.objCatalogo_capacidades = objDao.find(new Catalogo_capacidades(this.getIdcapacidad()));
		}
		return this.objCatalogo_capacidades;
	}

	public Catalogo_capacidades getObjCatalogo_capacidades()
	{
		return getObjCatalogo_capacidades(false);
	}
	public Oficinas getObjOficinas(boolean recargar)
	{
		if(this.objOficinas == null || recargar)
		{
			OficinasDao objDao = InjectorContainer.getInject().getInstance(OficinasDao.class);
			// Passes the result of getIdoficina, so an unset idoficina reaches the Oficinas key as
			// an empty string, not null.
			this.objOficinas = objDao.find(new Oficinas(this.getIdoficina()));
		}
		return this.objOficinas;
	}

	public Oficinas getObjOficinas()
	{
		return getObjOficinas(false);
	}
	public Personal getObjPersonal(boolean recargar)
	{
		if(this.objPersonal == null || recargar)
		{
			PersonalDao objDao = InjectorContainer.getInject().getInstance(PersonalDao.class);
			// Unlike the other two lookups, this one calls findByidpersonal with the bare int
			// instead of calling find with a key object.
			this.objPersonal = objDao.findByidpersonal(this.getIdpersonal());
		}
		return this.objPersonal;
	}

	public Personal getObjPersonal()
	{
		return getObjPersonal(false);
	}
}
