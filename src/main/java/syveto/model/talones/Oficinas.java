/*
 * Holds the data of one office keyed by a String id: location and address parts, contact fields,
 * hour strings, a zone, an account string, and who created the record and when. Callers build the
 * object empty or with only the id, then fill the rest through the setters. Every String getter
 * maps null to an empty string, so display or concatenation code never sees null text. The int
 * getters return 0, and getFechaalta returns null, until each is set.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Oficinas  implements GenericModel
{

   private String idoficina            ;
   private int idciudad                ;
   private String prefijo              ;
   private String plaza                ;
   private String jefeoficina          ;
   private String calle                ;
   private String noexterior           ;
   private String nointerior           ;
   private String delegacion           ;
   private String colonia              ;
   private String cp                   ;
   private String lada                 ;
   /**
    * Kept as an int, unlike the hour fields that follow; nothing here checks its range or sign.
    */
   private int difhora                 ;
   /**
    * The four hour values are stored as Strings with no format check, so any text passed to a
    * setter comes back unchanged from its getter.
    */
   private String horaentrada          ;
   private String horasalcom           ;
   private String horaentcom           ;
   private String horasalida           ;
   private String e_mail               ;
   private int idzona                  ;
   private String cuenta               ;
   private int idpersonaalta           ;
   private Date fechaalta              ;
   private int tipo                    ;


   public Oficinas() { super(); }

   /**
    * Sets only idoficina. The other Strings stay null and read back as "", the ints stay 0, and
    * fechaalta stays null.
    */
   public Oficinas(String idoficina)
   {
      this();

      this.idoficina = idoficina;
   }
	
   public void setIdoficina			(String  idoficina){this.idoficina=idoficina;}
   public void setIdciudad  		(int	idciudad){this.idciudad=idciudad  ;}
   public void setPrefijo   	    (String  prefijo){this.prefijo=prefijo;}
   public void setPlaza  		    (String   plaza){this.plaza=plaza;}
   public void setJefeoficina 	    (String		jefeoficina)  {this.jefeoficina=jefeoficina;}
   public void setCalle 		    (String		calle){this.calle=calle;}
   public void setNoexterior 		(String		noexterior){this.noexterior=noexterior;}
   public void setNointerior 		(String		nointerior) {this.nointerior=nointerior;}
   public void setDelegacion 		(String		delegacion) {this.delegacion=delegacion;}
   public void setColonia 		    (String		colonia){this.colonia=colonia;}
   public void setCp 		        (String		cp) {this.cp=cp;}
   public void setLada 		    	(String		lada) {this.lada=lada;}
   public void setDifhora 	        (int		difhora) {this.difhora=difhora;}
   public void setHoraentrada 	    (String		horaentrada) {this.horaentrada=horaentrada;}
   public void setHorasalcom 	    (String		horasalcom) {this.horasalcom=horasalcom;}
   public void setHoraentcom 	    (String		horaentcom) {this.horaentcom=horaentcom;}
   public void setHorasalida 		(String		horasalida) {this.horasalida=horasalida;}
   public void setE_mail 		    (String		e_mail) {this.e_mail=e_mail;}
   public void setIdzona 	        (int		idzona) {this.idzona=idzona;}
   public void setCuenta 		    (String		cuenta) {this.cuenta=cuenta;}
   public void setIdpersonaalta 	(int		idpersonaalta) {this.idpersonaalta=idpersonaalta;}
   public void setFechaalta 	    (Date		fechaalta) {this.fechaalta=fechaalta;}
   public void setTipo 	            (int		tipo) {this.tipo=tipo;}
   
 

    
   
   /**
    * A null id reads back as "", so here an object built with the no-argument constructor cannot
    * be told apart from one given an empty id.
    */
   public String getIdoficina	 (){ if(idoficina == null){return "";} return this.idoficina;}	
   public int getIdciudad		 (){return this.idciudad;}	
   public String getPrefijo	     (){ if(prefijo == null){return "";} return this.prefijo;}
   public String getPlaza		 (){ if(plaza == null){return "";} return this.plaza;}
   public String getJefeoficina	 (){ if(jefeoficina == null){return "";} return this.jefeoficina;}
   public String getCalle		 (){ if(calle == null){return "";} return this.calle;}
   public String getNoexterior	 (){ if(noexterior == null){return "";} return this.noexterior;}	
   public String getNointerior	 (){ if(nointerior == null){return "";} return this.nointerior;}	
   public String getDelegacion	 (){ if(delegacion == null){return "";} return this.delegacion;}	
   public String getColonia		 (){ if(colonia == null){return "";} return this.colonia;}
   public String getCp		     (){ if(cp == null){return "";} return this.cp;}	
   public String getLada		 (){ if(lada == null){return "";} return this.lada;}
   public int getDifhora		 (){return this.difhora;}	
   public String getHoraentrada	 (){ if(horaentrada == null){return "";} return this.horaentrada;}	
   public String getHorasalcom	 (){ if(horasalcom == null){return "";} return this.horasalcom;}	
   public String getHoraentcom	 (){ if(horaentcom == null){return "";} return this.horaentcom;}	
   public String getHorasalida	 (){ if(horasalida == null){return "";} return this.horasalida;}	
   public String getE_mail		 (){ if(e_mail == null){return "";} return this.e_mail;}	
   public int getIdzona 		 (){return this.idzona;}	
   public String getCuenta		 (){ if(cuenta == null){return "";} return this.cuenta;}	
   public int getIdpersonaalta	 (){return this.idpersonaalta;}	
   /**
    * Unlike every String getter in this class, this one passes null through when fechaalta was
    * never set.
    */
   public Date getFechaalta 	 (){return this.fechaalta;}
   public int getTipo 	         (){return this.tipo;}

}
