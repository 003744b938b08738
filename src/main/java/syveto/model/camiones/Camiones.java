/*
 * Holds one row of unit data in plain fields with setters and getters, and can fetch its linked
 * Operadores record on demand. Callers fill it through the setters or the single-int constructor,
 * then read values back. String getters turn a null field into an empty string, int and double
 * getters return 0 when nothing was set, and Date getters return null. The Operadores object is
 * loaded through an OperadoresDao taken from InjectorContainer, keyed by the operador field, and
 * kept in objOperadores until a reload is asked for.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;
import syveto.core.InjectorContainer;
import syveto.dao.camiones.OperadoresDao;

public class Camiones implements GenericModel{

	/**
	 * Set by the one-argument constructor; it stays 0 when the no-argument constructor is used and
	 * setUnidad is never called.
	 */
	private int unidad;
	private String marca;
	private int status;
	private int noejes;
	private int modelo;
	private double kilometraje;
	/**
	 * Each Date field holds the very reference passed to its setter and may stay null; its getter
	 * hands back that same reference, so changing the returned Date changes this object too.
	 */
	private java.util.Date fechakilo;
	private String placas;
	private String seriechasis;
	private String seriemotor;
	private int clave_socio;
	private java.util.Date fechacompra;
	private int idremolque;
	/**
	 * Key used by getObjOperadores to look up the Operadores record. setOperador does not clear
	 * objOperadores, so after changing this value call getObjOperadores(true) to load the matching
	 * record.
	 */
	private int operador;
	private double preciocompra;
	private String foto;
	private java.util.Date fechafoto;
	private String suspencion;
	private int velocidades;
	private String tipo;
	private int electronico;
	private String seriecpl;
	private double caballos;
	private String tipomotor;
	private java.util.Date fechaalta;
	private int idpersonal;
	private int ensr;
	private String marcamotor;
	private String noeconomico;
	private int idconjunto;
	private int accion;
	private java.util.Date fechamod;
	private java.util.Date horamod;
	private int idtipounidad;
	private String idoficina;
	private int idusounidad;
	private int idclase;
	private int idclasificacion;
	private int esrabon;
	private int esespecial;
	private int sinpermiso;
	/**
	 * Cache for the Operadores looked up from operador; stays null until getObjOperadores first
	 * runs, and also after a lookup that returns null.
	 */
	private Operadores objOperadores;

	/**
	 * Leaves every int and double at 0 and every String and Date at null.
	 */
	public Camiones(){}

	/**
	 * Delegates to the no-argument constructor, then sets only unidad; all other fields keep their
	 * defaults.
	 */
	public Camiones(int unidad)
	{
		this();
		this.unidad = unidad;
	}

	public void setUnidad(int unidad)
	{
		this.unidad = unidad;
	}


	public void setMarca(String marca)
	{
		this.marca = marca;
	}


	public void setStatus(int status)
	{
		this.status = status;
	}


	public void setNoejes(int noejes)
	{
		this.noejes = noejes;
	}


	public void setModelo(int modelo)
	{
		this.modelo = modelo;
	}


	public void setKilometraje(double kilometraje)
	{
		this.kilometraje = kilometraje;
	}


	public void setFechakilo(java.util.Date fechakilo)
	{
		this.fechakilo = fechakilo;
	}


	public void setPlacas(String placas)
	{
		this.placas = placas;
	}


	public void setSeriechasis(String seriechasis)
	{
		this.seriechasis = seriechasis;
	}


	public void setSeriemotor(String seriemotor)
	{
		this.seriemotor = seriemotor;
	}


	public void setClave_socio(int clave_socio)
	{
		this.clave_socio = clave_socio;
	}


	public void setFechacompra(java.util.Date fechacompra)
	{
		this.fechacompra = fechacompra;
	}


	public void setIdremolque(int idremolque)
	{
		this.idremolque = idremolque;
	}


	public void setOperador(int operador)
	{
		this.operador = operador;
	}


	public void setPreciocompra(double preciocompra)
	{
		this.preciocompra = preciocompra;
	}


	public void setFoto(String foto)
	{
		this.foto = foto;
	}


	public void setFechafoto(java.util.Date fechafoto)
	{
		this.fechafoto = fechafoto;
	}


	public void setSuspencion(String suspencion)
	{
		this.suspencion = suspencion;
	}


	public void setVelocidades(int velocidades)
	{
		this.velocidades = velocidades;
	}


	public void setTipo(String tipo)
	{
		this.tipo = tipo;
	}


	public void setElectronico(int electronico)
	{
		this.electronico = electronico;
	}


	public void setSeriecpl(String seriecpl)
	{
		this.seriecpl = seriecpl;
	}


	public void setCaballos(double caballos)
	{
		this.caballos = caballos;
	}


	public void setTipomotor(String tipomotor)
	{
		this.tipomotor = tipomotor;
	}


	public void setFechaalta(java.util.Date fechaalta)
	{
		this.fechaalta = fechaalta;
	}


	public void setIdpersonal(int idpersonal)
	{
		this.idpersonal = idpersonal;
	}


	public void setEnsr(int ensr)
	{
		this.ensr = ensr;
	}


	public void setMarcamotor(String marcamotor)
	{
		this.marcamotor = marcamotor;
	}


	public void setNoeconomico(String noeconomico)
	{
		this.noeconomico = noeconomico;
	}


	public void setIdconjunto(int idconjunto)
	{
		this.idconjunto = idconjunto;
	}


	public void setAccion(int accion)
	{
		this.accion = accion;
	}


	public void setFechamod(java.util.Date fechamod)
	{
		this.fechamod = fechamod;
	}


	public void setHoramod(java.util.Date horamod)
	{
		this.horamod = horamod;
	}


	public void setIdtipounidad(int idtipounidad)
	{
		this.idtipounidad = idtipounidad;
	}


	public void setIdoficina(String idoficina)
	{
		this.idoficina = idoficina;
	}


	public void setIdusounidad(int idusounidad)
	{
		this.idusounidad = idusounidad;
	}


	public void setIdclase(int idclase)
	{
		this.idclase = idclase;
	}


	public void setIdclasificacion(int idclasificacion)
	{
		this.idclasificacion = idclasificacion;
	}


	public void setEsrabon(int esrabon)
	{
		this.esrabon = esrabon;
	}


	public void setEsespecial(int esespecial)
	{
		this.esespecial = esespecial;
	}


	public void setSinpermiso(int sinpermiso)
	{
		this.sinpermiso = sinpermiso;
	}

	public int getUnidad()
	{
		return this.unidad;
	}

	/**
	 * Returns an empty string instead of null when marca was never set or was set to null. Every
	 * String getter in this class follows the same rule, so callers can't tell an unset value from
	 * an empty one.
	 */
	public String getMarca()
	{
		if (this.marca == null) return "";
		return this.marca;
	}

	public int getStatus()
	{
		return this.status;
	}

	public int getNoejes()
	{
		return this.noejes;
	}

	public int getModelo()
	{
		return this.modelo;
	}

	public double getKilometraje()
	{
		return this.kilometraje;
	}

	/**
	 * There is no null guard here, unlike the String getters, so this returns null when fechakilo
	 * was never set.
	 */
	public java.util.Date getFechakilo()
	{
		return this.fechakilo;
	}

	public String getPlacas()
	{
		if (this.placas == null) return "";
		return this.placas;
	}

	public String getSeriechasis()
	{
		if (this.seriechasis == null) return "";
		return this.seriechasis;
	}

	public String getSeriemotor()
	{
		if (this.seriemotor == null) return "";
		return this.seriemotor;
	}

	public int getClave_socio()
	{
		return this.clave_socio;
	}

	public java.util.Date getFechacompra()
	{
		return this.fechacompra;
	}

	public int getIdremolque()
	{
		return this.idremolque;
	}

	public int getOperador()
	{
		return this.operador;
	}

	public double getPreciocompra()
	{
		return this.preciocompra;
	}

	public String getFoto()
	{
		if (this.foto == null) return "";
		return this.foto;
	}

	public java.util.Date getFechafoto()
	{
		return this.fechafoto;
	}

	public String getSuspencion()
	{
		if (this.suspencion == null) return "";
		return this.suspencion;
	}

	public int getVelocidades()
	{
		return this.velocidades;
	}

	public String getTipo()
	{
		if (this.tipo == null) return "";
		return this.tipo;
	}

	public int getElectronico()
	{
		return this.electronico;
	}

	public String getSeriecpl()
	{
		if (this.seriecpl == null) return "";
		return this.seriecpl;
	}

	public double getCaballos()
	{
		return this.caballos;
	}

	public String getTipomotor()
	{
		if (this.tipomotor == null) return "";
		return this.tipomotor;
	}

	public java.util.Date getFechaalta()
	{
		return this.fechaalta;
	}

	public int getIdpersonal()
	{
		return this.idpersonal;
	}

	public int getEnsr()
	{
		return this.ensr;
	}

	public String getMarcamotor()
	{
		if (this.marcamotor == null) return "";
		return this.marcamotor;
	}

	public String getNoeconomico()
	{
		if (this.noeconomico == null) return "";
		return this.noeconomico;
	}

	public int getIdconjunto()
	{
		return this.idconjunto;
	}

	public int getAccion()
	{
		return this.accion;
	}

	public java.util.Date getFechamod()
	{
		return this.fechamod;
	}

	public java.util.Date getHoramod()
	{
		return this.horamod;
	}

	public int getIdtipounidad()
	{
		return this.idtipounidad;
	}

	public String getIdoficina()
	{
		if (this.idoficina == null) return "";
		return this.idoficina;
	}

	public int getIdusounidad()
	{
		return this.idusounidad;
	}

	public int getIdclase()
	{
		return this.idclase;
	}

	public int getIdclasificacion()
	{
		return this.idclasificacion;
	}

	public int getEsrabon()
	{
		return this.esrabon;
	}

	public int getEsespecial()
	{
		return this.esespecial;
	}

	public int getSinpermiso()
	{
		return this.sinpermiso;
	}

	/**
	 * Queries only when nothing is cached or recargar is true; otherwise it returns the cached
	 * object without touching the DAO. The lookup builds a new Operadores from the current
	 * operador, passes it to OperadoresDao.find and stores whatever comes back, so a null result
	 * leaves the cache empty and the next call queries again. Example: with operador 7 and an
	 * empty cache, the first call runs find once, and a second call with false returns the same
	 * object with no query.
	 */
	public Operadores getObjOperadores(boolean recargar)
	{
		if(this.objOperadores == null || recargar)
		{
			// The DAO is fetched from InjectorContainer on each reload rather than held in a field
			// of this model.
			OperadoresDao objDao = InjectorContainer.getInject().getInstance(OperadoresDao.class);
			this.objOperadores = objDao.find(new Operadores(this.operador));
		}
		return this.objOperadores;
	}

	/**
	 * Shorthand for getObjOperadores(false), which uses the cached record when one exists.
	 */
	public Operadores getObjOperadores()
	{
		return getObjOperadores(false);
	}
}
