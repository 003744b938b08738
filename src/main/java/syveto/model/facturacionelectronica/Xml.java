/*
 * Holds the text of an xml document under a long idfacturaselectronicas.
 */
package syveto.model.facturacionelectronica;

import syveto.core.GenericModel;

public class Xml implements GenericModel{

    public Xml()
    {
        // Constructor defecto
    }
    
    public Xml(long idfacturaselectronicas)
    {
        this();
        this.idfacturaselectronicas=idfacturaselectronicas;
    }

    public void setIdfacturaselectronicas(long idfacturaselectronicas) {this.idfacturaselectronicas=idfacturaselectronicas;}
    /**
     * The text is stored as one String without parsing or validation; getXml returns "" when
     * nothing was set, so an empty result can also mean unset.
     */
    public void setXml(String xml) {this.xml=xml;}

    public long getIdfacturaselectronicas() {return idfacturaselectronicas;}
    public String getXml() {if(xml==null) return "";return xml;}
    // Atributos
    private long idfacturaselectronicas;
    private String xml;
}
