/*
 * Holds one record with its own long id plus idcapacidad, noeconomico, estatus, idoficina,
 * idpersonal and a date and time, and lazily loads the Catalogo_capacidades, Oficinas and Personal
 * records those fields point to. The lookups work the same way as in Camiones_capacidades: each
 * takes its DAO from InjectorContainer, runs only when its cache is null or recargar is true, and
 * stores the result even if it is null. The boolean-free overloads always reuse the cache.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;
import syveto.core.InjectorContainer;
import syveto.dao.camiones.Catalogo_capacidadesDao;
import syveto.dao.personal.OficinasDao;
import syveto.dao.personal.PersonalDao;
import syveto.model.personal.Oficinas;
import syveto.model.personal.Personal;

public class Camiones_capacidadeshistorico implements GenericModel{

	private long id;
	private long idcapacidad;
	private String noeconomico;
	private int estatus;
	private String idoficina;
	private int idpersonal;
	private java.util.Date fecha;
	private java.util.Date hora;
	/**
	 * None of these cache fields is cleared by the setters, so after changing idcapacidad,
	 * idoficina or idpersonal the matching getObjX(true) must be called to reload.
	 */
	private Catalogo_capacidades objCatalogo_capacidades;
	private Oficinas objOficinas;
	private Personal objPersonal;

	public Camiones_capacidadeshistorico(){}

	/**
	 * Sets only id; idcapacidad, idoficina and idpersonal still need their setters before the
	 * related-record lookups query with real values.
	 */
	public Camiones_capacidadeshistorico(long id)
	{
		this();
		this.id = id;
	}

	public void setId(long id)
	{
		this.id = id;
	}


	public void setIdcapacidad(long idcapacidad)
	{
		this.idcapacidad = idcapacidad;
	}


	public void setNoeconomico(String noeconomico)
	{
		this.noeconomico = noeconomico;
	}


	public void setEstatus(int estatus)
	{
		this.estatus = estatus;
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

	public long getId()
	{
		return this.id;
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

	public int getEstatus()
	{
		return this.estatus;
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
			// Keyed by idcapacidad; the record's own id plays no part in any lookup.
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
			this.objOficinas = objDao.find(new Oficinas(this.getIdoficina()));
		}
		return this.objOficinas;
	}

	public Oficinas getObjOficinas()
	{
		return getObjOficinas(false);
	}
	/**
	 * Queries by the int idpersonal, so with idpersonal unset the call is made with 0.
	 */
	public Personal getObjPersonal(boolean recargar)
	{
		if(this.objPersonal == null || recargar)
		{
			PersonalDao objDao = InjectorContainer.getInject().getInstance(PersonalDao.class);
			this.objPersonal = objDao.findByidpersonal(this.getIdpersonal());
		}
		return this.objPersonal;
	}

	public Personal getObjPersonal()
	{
		return getObjPersonal(false);
	}
}
