/*
 * A mutable holder built around idparo and idconceptochecklist, with idpersonal, biendañado and
 * cumplenocumple ints, two phase Dates (iniciofase, finfase) and modification stamps fechamod and
 * horamod. The three filled constructors set different subsets: the id pair; one phase Date chosen
 * by tfase, plus idpersonal and the stamps; or the ids, the two int values and the stamps. Every
 * field also has a plain setter and getter, and no getter substitutes a default for null.
 */
package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

public class Conceptoparo implements GenericModel
{
	private int idparo;
	private int idconceptochecklist;
	private int idpersonal;
	private int biendañado;
	private int cumplenocumple;
	private Date iniciofase;
	private Date finfase;
	private Date fechamod;
	private Date horamod;
	
	public Conceptoparo(){}
	
	public Conceptoparo( int idpr,int idcptckl ){
		this();
		idparo = idpr;
		idconceptochecklist = idcptckl;
	}
	
	/**
	 * tfase picks the target field for iniffase: 1 stores it in iniciofase, and any other value,
	 * such as 0, 2 or -1, stores it in finfase. The other phase field stays null, and idparo and
	 * idconceptochecklist stay 0.
	 */
	public Conceptoparo( int tfase, int idpersonal, java.util.Date iniffase
			, java.util.Date fchmdf , java.util.Date hramdf){
		
		if( tfase == 1 )
			iniciofase = iniffase;
		else
			finfase = iniffase;
		
		this.idpersonal = idpersonal;
		fechamod = fchmdf;
		horamod = hramdf;
	}
	
	/**
	 * Leaves idpersonal at 0 and both phase Dates null, so a phase must be recorded through
	 * setIniciofase or setFinfase.
	 */
	public Conceptoparo( int idpaw, int idcvck, int bwñdñdo, int clplnn
			, java.util.Date fchdf, java.util.Date hrdf){
		
		idparo = idpaw;
		idconceptochecklist = idcvck;
		biendañado = bwñdñdo;
		cumplenocumple = clplnn;
		fechamod = fchdf;
		horamod = hrdf;
	}
	
	
	/*******************LISTAS DE SETTERS********************/
	public void setIdparo( int idprw ){idparo = idprw;}
	public void setIdconceptochecklist( int idhckch ){idconceptochecklist = idhckch;}
	public void setIdpersonal( int idprsnl ){idpersonal = idprsnl;}
	public void setBiendañado( int bindñdo ){biendañado = bindñdo;}
	public void setCumplenocumple( int clplnn ){cumplenocumple = clplnn;}
	public void setIniciofase( java.util.Date infdse ){iniciofase = infdse;}
	public void setFinfase( java.util.Date infdse ){finfase = infdse;}
	public void setFechamod( java.util.Date fshdf ){fechamod = fshdf;}
	public void setHoramod( java.util.Date hrdf ){horamod = hrdf;}
	/*******************LISTAS DE GETTERS********************/
	public int getIdparo(){return idparo;}
	public int getIdconceptochecklist(){return idconceptochecklist;}
	public int getIdpersonal(){return idpersonal;}
	public int getBiendañado(){return biendañado;}
	public int getCumplenocumple(){return cumplenocumple;}
	public java.util.Date getIniciofase(){return iniciofase;}
	public java.util.Date getFinfase(){return finfase;}
	public java.util.Date getFechamod(){return fechamod;}
	public java.util.Date getHoramod(){return horamod;}
}
