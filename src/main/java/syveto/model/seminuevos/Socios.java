/*
 * Holds one record as mutable fields. The constructors set at most idpersonal and idusuario, so
 * the other fields are filled only through setters. Getters return stored values unchanged, except
 * the two String getters, which turn null into an empty string, and int fields never set read 0.
 */
package syveto.model.seminuevos;

import syveto.core.GenericModel;

public class Socios implements GenericModel
{
	private int idpersonal;
	private String idusuario;
	private String nombre;
	private int mutualidad;
	private int cuenta;
	private int accisr;
	private int licencias;
	private int pertrailer;
	private int pertorton;
	private int perrabon;
	private int sinpermiso;
	private int usados;

	public Socios()
	{
	}

	/**
	 * Sets only idpersonal and does not call this(), which changes nothing because the empty
	 * constructor assigns nothing.
	 */
	public Socios( int idpersonal )
	{
		this.idpersonal = idpersonal;
	}

	/**
	 * idusuario may be passed as null, in which case getIdusuario returns "".
	 */
	public Socios( int idpersonal, String idusuario )
	{
		this();

		this.idpersonal = idpersonal;
		this.idusuario = idusuario;
	}

	public void setIdpersonal( int idpersonal )
	{
		this.idpersonal = idpersonal;
	}

	public void setIdusuario( String idusuario )
	{
		this.idusuario = idusuario;
	}

	public void setNombre( String nombre )
	{
		this.nombre = nombre;
	}

	/**
	 * Nine int setters follow, from mutualidad to usados, and each stores the given value with no
	 * range check, so any int can be held.
	 */
	public void setMutualidad( int mutualidad )
	{
		this.mutualidad = mutualidad;
	}

	public void setCuenta( int cuenta )
	{
		this.cuenta = cuenta;
	}

	public void setAccisr( int accisr )
	{
		this.accisr = accisr;
	}

	public void setLicencias( int licencias )
	{
		this.licencias = licencias;
	}

	public void setPertrailer( int pertrailer )
	{
		this.pertrailer = pertrailer;
	}

	public void setPertorton( int pertorton )
	{
		this.pertorton = pertorton;
	}

	public void setPerrabon( int perrabon )
	{
		this.perrabon = perrabon;
	}

	public void setSinpermiso( int sinpermiso )
	{
		this.sinpermiso = sinpermiso;
	}

	public void setUsados( int usados )
	{
		this.usados = usados;
	}

	public int getIdpersonal()
	{
		return this.idpersonal;
	}

	public String getIdusuario()
	{
		if ( this.idusuario == null )
			return "";

		return this.idusuario;
	}

	public String getNombre()
	{
		if ( this.nombre == null )
			return "";

		return this.nombre;
	}

	public int getMutualidad()
	{
		return this.mutualidad;
	}

	public int getCuenta()
	{
		return this.cuenta;
	}

	public int getAccisr()
	{
		return this.accisr;
	}

	public int getLicencias()
	{
		return this.licencias;
	}

	public int getPertrailer()
	{
		return this.pertrailer;
	}

	public int getPertorton()
	{
		return this.pertorton;
	}

	public int getPerrabon()
	{
		return this.perrabon;
	}

	public int getSinpermiso()
	{
		return this.sinpermiso;
	}

	public int getUsados()
	{
		return this.usados;
	}
}
