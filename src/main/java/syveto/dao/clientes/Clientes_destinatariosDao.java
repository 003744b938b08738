/*
 * Reads and writes rows of the clientes.clientes_destinatarios table through JDBC, mapping each
 * row to a Clientes_destinatarios object or, for joined queries, to a ModelMap keyed by table
 * alias. Each public method opens its own connection from persistencia for the injected server
 * name, binds parameters through PreparedParams or setObject, saves the rendered SQL in lastQuery,
 * executes, and closes the result set, statement and connection in a finally block. Database
 * errors are logged with lastQuery and become -1 or null rather than exceptions. edit calls find
 * first and afterwards swaps lastQuery for a statement listing only the changed columns, built by
 * getShortUpdate. getMapFromRS walks a shared Join iterator, handing off to the next join's DAO so
 * that one result-set row fills one model per alias.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Clientes_destinatarios;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements the generic DAO contract for Clientes_destinatarios. Every call is self-contained
 * except for lastQuery, which each call overwrites.
 */
public class Clientes_destinatariosDao implements GenericDao<Clientes_destinatarios> {

	/**
	 * Source of connections; every method asks it for a fresh connection by server name and closes
	 * that connection before returning.
	 */
	protected Persistencia persistencia; 
    /**
     * Connection key passed to persistencia.connect on every call, taken from the binding named
     * "Server13".
     */
    protected String server;
    /**
     * Rendered SQL of the latest statement on this instance, used in error logs and exposed by
     * getLastQuery. Most methods reset it to "" first, but getCurrentDate leaves it as it was.
     */
    protected String lastQuery = "";

    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.clientes_destinatarios";
    /**
     * Has no WHERE clause, so the criteria-based finders can append either " WHERE " plus
     * conditions or the criteria text unchanged.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.clientes_destinatarios";
    /**
     * The row key spans three columns. The placeholder order iddestinatario, idcliente, idoficina
     * is repeated in DELETE and at the end of UPDATE, and every caller binds the keys in that
     * order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM clientes.clientes_destinatarios WHERE iddestinatario = ? AND idcliente = ? AND idoficina = ? ";

    /**
     * Positional insert: the first column is given null so the database fills iddestinatario, and
     * the remaining placeholders must follow the table's column order exactly as create binds
     * them.
     */
    private static final String INSERT = "INSERT INTO clientes.clientes_destinatarios VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.clientes_destinatarios WHERE iddestinatario = ? AND idcliente = ? AND idoficina = ? ";
    /**
     * The key columns appear only in the WHERE clause, so edit can never change a row's key. The
     * 30 SET placeholders are bound first and the three key placeholders last.
     */
    private static final String UPDATE = "UPDATE clientes.clientes_destinatarios SET rfc = ?, razonsocial = ?, apepaterno = ?, apematerno = ?, nombre = ?, calle = ?, noexterior = ?, nointerior = ?, colonia = ?, delegacion = ?, cp = ?, idciudad = ?, status = ?, telefono = ?, radio = ?, email = ?, poliza = ?, esnacional = ?, dependencia = ?, fechaalta = ?, altapor = ?, fechanacimiento = ?, fechamod = ?, horamod = ?, cpacconvenio = ?, revac = ?, cobrarseguro = ?, identificador = ?, idclientecastores = ?, idoficinacastores = ? WHERE iddestinatario = ? AND idcliente = ? AND idoficina = ?";

    /**
     * Built by the Guice injector, which supplies the Persistencia and the named server string.
     */
    @Inject
    public Clientes_destinatariosDao(Persistencia persistencia, @Named(value = "Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }

	/**
	 * Returns the SQL recorded by the most recent call on this instance; after a successful edit
	 * this is the shortened statement, not the full UPDATE.
	 */
	public String getLastQuery() {
		return lastQuery;
	}
	    
    /**
     * Inserts one row and returns the generated iddestinatario when the driver reports one,
     * otherwise the affected-row count; returns -1 on SQLException. For example, if executeUpdate
     * returns 1 and the generated key is 57, the result is 57; if no key comes back, the result is
     * 1. Any iddestinatario already set on o is ignored.
     */
    @Override
    public long create(Clientes_destinatarios o) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Parameter index; each i++ moves to the next placeholder, so inserting or removing a
        // setter shifts every later binding.
        int i = 1;
        Connection conn = persistencia.connect(server);
        try {
          ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
          PreparedParams pp = new PreparedParams(ps);
          /*Agrega los atributos al prepared statement*/
          i = 1;
                    pp.setInt(i++,o.getIdcliente());
                    pp.setString(i++,o.getIdoficina());
                    pp.setString(i++,o.getRfc());
                    pp.setString(i++,o.getRazonsocial());
                    pp.setString(i++,o.getApepaterno());
                    pp.setString(i++,o.getApematerno());
                    pp.setString(i++,o.getNombre());
                    pp.setString(i++,o.getCalle());
                    pp.setString(i++,o.getNoexterior());
                    pp.setString(i++,o.getNointerior());
                    pp.setString(i++,o.getColonia());
                    pp.setString(i++,o.getDelegacion());
                    pp.setString(i++,o.getCp());
                    pp.setInt(i++,o.getIdciudad());
                    pp.setInt(i++,o.getStatus());
                    pp.setString(i++,o.getTelefono());
                    pp.setString(i++,o.getRadio());
                    pp.setString(i++,o.getEmail());
                    pp.setString(i++,o.getPoliza());
                    pp.setInt(i++,o.getEsnacional());
                    pp.setInt(i++,o.getDependencia());
                    // java.util.Date values become java.sql.Date or Time through their epoch
                    // milliseconds; a null stays null and is bound as SQL NULL by PreparedParams.
                    pp.setDate(i++,o.getFechaalta()!=null?new Date(o.getFechaalta().getTime()):null);
                    pp.setInt(i++,o.getAltapor());
                    pp.setDate(i++,o.getFechanacimiento()!=null?new Date(o.getFechanacimiento().getTime()):null);
                    pp.setDate(i++,o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
                    pp.setTime(i++,o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
          pp.setInt(i++,o.getCpacconvenio());
                    pp.setDouble(i++,o.getRevac());
                    pp.setInt(i++,o.getCobrarseguro());
                    pp.setString(i++,o.getIdentificador());
                    pp.setInt(i++,o.getIdclientecastores());
                    pp.setString(i++,o.getIdoficinacastores());
          // Recorded before execution so that a failing insert is logged with the exact values it
          // tried to write.
          this.lastQuery =  DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
          // Holds the affected-row count first and is replaced only if a generated key comes back.
          long key = ps.executeUpdate();
          rs = ps.getGeneratedKeys();
          if (rs.next())
            key = rs.getLong(1);
          return key;
        } catch (SQLException ex) {
          // Logs the failure together with the statement and the current stack, then reports -1 to
          // the caller instead of rethrowing.
          LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery ,Thread.currentThread().getStackTrace()); 
          return -1;
        } finally {
          // Closing runs on every path, including the early returns, so no connection is left open
          // by this method.
          DBUtils.close(rs);
          DBUtils.close(ps);
          DBUtils.close(conn);
        } 
    }
    
    @Override
    public int edit(Clientes_destinatarios obj) {
    	lastQuery = "";
        // find resets lastQuery and sets it to the SELECT, which is overwritten below by the
        // UPDATE text.
        Clientes_destinatarios original = find(obj);
        if (original == null)
          return -1; 
          Clientes_destinatarios o = obj;
          PreparedStatement ps = null;
          ResultSet rs = null;
          int i = 1;
          Connection conn = persistencia.connect(server);
          try {
            ps = conn.prepareStatement(UPDATE );
            PreparedParams pp = new PreparedParams(ps);
  	        i = 1;
                    pp.setString(i++,o.getRfc());
                    pp.setString(i++,o.getRazonsocial());
                    pp.setString(i++,o.getApepaterno());
                    pp.setString(i++,o.getApematerno());
                    pp.setString(i++,o.getNombre());
                    pp.setString(i++,o.getCalle());
                    pp.setString(i++,o.getNoexterior());
                    pp.setString(i++,o.getNointerior());
                    pp.setString(i++,o.getColonia());
                    pp.setString(i++,o.getDelegacion());
                    pp.setString(i++,o.getCp());
                    pp.setInt(i++,o.getIdciudad());
                    pp.setInt(i++,o.getStatus());
                    pp.setString(i++,o.getTelefono());
                    pp.setString(i++,o.getRadio());
                    pp.setString(i++,o.getEmail());
                    pp.setString(i++,o.getPoliza());
                    pp.setInt(i++,o.getEsnacional());
                    pp.setInt(i++,o.getDependencia());
                    pp.setDate(i++,o.getFechaalta()!=null?new Date(o.getFechaalta().getTime()):null);
                    pp.setInt(i++,o.getAltapor());
                    pp.setDate(i++,o.getFechanacimiento()!=null?new Date(o.getFechanacimiento().getTime()):null);
                    pp.setDate(i++,o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
                    pp.setTime(i++,o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
  	      pp.setInt(i++,o.getCpacconvenio());
                    pp.setDouble(i++,o.getRevac());
                    pp.setInt(i++,o.getCobrarseguro());
                    pp.setString(i++,o.getIdentificador());
                    pp.setInt(i++,o.getIdclientecastores());
                    pp.setString(i++,o.getIdoficinacastores());
  	        // Key values go last to fill the WHERE placeholders after the 30 SET values.
  	        pp.setLong(i++,o.getIddestinatario());
  	        pp.setInt(i++,o.getIdcliente());
  	        pp.setString(i++,o.getIdoficina());
  	        // The full UPDATE is recorded before execution so that a failure is logged with all
  	        // bound values.
  	        this.lastQuery =  DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst()); 
  	        int key = ps.executeUpdate();
  		    // executeUpdate returns zero or more on success, so a successful update always
  		    // replaces lastQuery with the changed-columns-only form, which is "" when nothing
  		    // differs from the stored row.
  		    if (key >= 0){
  		      this.lastQuery = getShortUpdate(original,o);
  		    }
  		    return key;
          } catch (SQLException ex) {
              LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery ,Thread.currentThread().getStackTrace());
            return -1;
          } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
          }
    }
    
    @Override
    public int remove(Clientes_destinatarios o) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i = 1;
        Connection conn = persistencia.connect(server);
        try {
          ps = conn.prepareStatement(DELETE );
          PreparedParams pp = new PreparedParams(ps);
          /*Agrega los atributos al prepared statement*/
          i = 1;
                    pp.setLong(i++,o.getIddestinatario());
                    pp.setInt(i++,o.getIdcliente());
                    pp.setString(i++,o.getIdoficina());
          this.lastQuery =  DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
          int key = ps.executeUpdate();
          return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery ,Thread.currentThread().getStackTrace());
          return -1;
        } finally {
          DBUtils.close(rs);
          DBUtils.close(ps);
          DBUtils.close(conn);
        } 
    }

    @Override
    public Clientes_destinatarios find(Clientes_destinatarios o) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i = 1;
        Connection conn = persistencia.connect(server);
        try {
          ps = conn.prepareStatement(FIND_BY_ID);
          PreparedParams pp = new PreparedParams(ps);
          /*Agrega los atributos al prepared statement*/
          i = 1;
                    pp.setLong(i++,o.getIddestinatario());
	                   pp.setInt(i++,o.getIdcliente());
	                   pp.setString(i++,o.getIdoficina());
          this.lastQuery =  DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst()); 
          rs = ps.executeQuery();
          // The cursor has to be advanced before getEntityFromRS reads columns; an empty result
          // returns null here.
          if (!rs.next())
            return null; 
          o = getEntityFromRS(rs);
          return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery ,Thread.currentThread().getStackTrace());
          return null;
        } finally {
          DBUtils.close(ps);
          DBUtils.close(rs);
          DBUtils.close(conn);
        } 
    }
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null)
          return new ArrayList<ModelMap>(); 
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i = 1;
        Connection conn = persistencia.connect(server);
        try {
          // A null cb means no filter. A non-empty values list means the criteria are conditions
          // and need " WHERE ". Otherwise the criteria text is appended as it stands.
          if (cb == null) {
            ps = conn.prepareStatement(jb.toString());
          } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
            ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
          } else {
            ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
          } 
          i = 1;
          // The first else belongs to the values-list check and the second to the cb null check;
          // the indentation hides this pairing.
          if (cb != null)
            if (cb.getValuesList() != null) {
              // Values are bound in list order starting at 1, so their order must match the
              // placeholders in getPreparedCriteria.
              for (Object value : cb.getValuesList())
                ps.setObject(i++, value); 
              this.lastQuery =  DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
            } else {
              this.lastQuery = jb.toString()+cb.getPreparedCriteria();
            }  
            else
              this.lastQuery = jb.toString(); 
            rs = ps.executeQuery();
            while (rs.next()) {
              // A fresh iterator from jb is created for each row, so each row's mapping starts
              // again at the first join with column index 1.
              mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
              if (mm != null)
                list.add(mm); 
            } 
            return list;
        } catch (Exception ex) {
          LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery ,Thread.currentThread().getStackTrace());
          return null;
        } finally {
          DBUtils.close(ps);
          DBUtils.close(rs);
          DBUtils.close(conn);
        } 
    }
    
    @Override
    public List<Clientes_destinatarios> findBy(CriteriaBuilder cb) {
    	lastQuery = "";
    	Clientes_destinatarios o = null;
    	List<Clientes_destinatarios> list = new ArrayList<Clientes_destinatarios>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i = 1;
        Connection conn = persistencia.connect(server);
        try {
          if (cb == null) {
            ps = conn.prepareStatement(FIND_BY_BASE);
          } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
            ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
          } else {
            ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
          } 
          i = 1;
          if (cb != null)
            if (cb.getValuesList() != null) {
              for (Object value : cb.getValuesList())
                ps.setObject(i++, value); 
              this.lastQuery =  DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
            } else {
              this.lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
            }  
            else
              this.lastQuery = FIND_BY_BASE; 
            rs = ps.executeQuery();
            while (rs.next()) {
              // getEntityFromRS returns null only for a null result set, so in this loop every row
              // is added.
              o = getEntityFromRS(rs);
              if (o != null)
                list.add(o); 
            } 
            return list;
        } catch (SQLException ex) {
          LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery ,Thread.currentThread().getStackTrace());
          return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);

        } 
    }
    
    @Override
    public List<Clientes_destinatarios> findAll() {
        return findBy(null);
    }
    
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        int i = 1;
        Connection conn = persistencia.connect(server);
        try {
          if (cb == null) {
            ps = conn.prepareStatement(query);
          } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
            ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
          } else {
            ps = conn.prepareStatement(query+cb.getPreparedCriteria());
          } 
          i = 1;
          if (cb != null)
            if (cb.getValuesList() != null) {
              for (Object value : cb.getValuesList())
                ps.setObject(i++, value); 
                    this.lastQuery =  DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
            } else {
              this.lastQuery = query+cb.getPreparedCriteria();
            }
            else
              this.lastQuery = query; 
          rs = ps.executeQuery();
          // Only the first row is read; for a grouped count query the other groups are ignored.
          if (rs.next())
            rows = rs.getInt(1); 
          return rows;
        } catch (SQLException ex) {
          LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery ,Thread.currentThread().getStackTrace());
          return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        } 
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount() {
        return getCount(null);
    }
    
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
          ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
          rs = ps.executeQuery();
          if (!rs.next())
            return null; 
          java.util.Date o = rs.getTimestamp(1);
          return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP" ,Thread.currentThread().getStackTrace());
          return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        } 
    }
    
    @Override
    public Clientes_destinatarios getEntityFromRS(ResultSet rs)
      throws SQLException {
        Clientes_destinatarios o = null;
        if (rs != null) {
          o = new Clientes_destinatarios();
          o.setIddestinatario(rs.getLong("iddestinatario"));
                    o.setIdcliente(rs.getInt("idcliente"));
                    o.setIdoficina(rs.getString("idoficina"));
                    o.setRfc(rs.getString("rfc"));
                    o.setRazonsocial(rs.getString("razonsocial"));
                    o.setApepaterno(rs.getString("apepaterno"));
                    o.setApematerno(rs.getString("apematerno"));
                    o.setNombre(rs.getString("nombre"));
                    o.setCalle(rs.getString("calle"));
                    o.setNoexterior(rs.getString("noexterior"));
                    o.setNointerior(rs.getString("nointerior"));
                    o.setColonia(rs.getString("colonia"));
                    o.setDelegacion(rs.getString("delegacion"));
                    o.setCp(rs.getString("cp"));
                    o.setIdciudad(rs.getInt("idciudad"));
                    o.setStatus(rs.getInt("status"));
                    o.setTelefono(rs.getString("telefono"));
                    o.setRadio(rs.getString("radio"));
                    o.setEmail(rs.getString("email"));
                    o.setPoliza(rs.getString("poliza"));
                    o.setEsnacional(rs.getInt("esnacional"));
                    o.setDependencia(rs.getInt("dependencia"));
                    o.setFechaalta(rs.getDate("fechaalta"));
                    o.setAltapor(rs.getInt("altapor"));
                    o.setFechanacimiento(rs.getDate("fechanacimiento"));
                    o.setFechamod(rs.getDate("fechamod"));
                    o.setHoramod(rs.getTime("horamod"));
          o.setCpacconvenio(rs.getInt("cpacconvenio"));
                    o.setRevac(rs.getDouble("revac"));
                    o.setCobrarseguro(rs.getInt("cobrarseguro"));
                    o.setIdentificador(rs.getString("identificador"));
                    o.setIdclientecastores(rs.getInt("idclientecastores"));
                    o.setIdoficinacastores(rs.getString("idoficinacastores"));
          return o;
        } 
        return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
      throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Clientes_destinatarios o = null;
        if (rs != null && join != null) {
          String alias = null;
          if (actual != null) {
            alias = actual.getAlias();
          } else if (join.hasNext()) {
            Join j = join.next();
            alias = j.getAlias();
          } 
          o = new Clientes_destinatarios();
          o.setIddestinatario(rs.getLong(alias+".iddestinatario"));
          // index advances once per column read, 33 times in all, so a call that starts at 1 hands
          // 34 to the next DAO. Lookups here use labels, not index.
          index++;
                    o.setIdcliente(rs.getInt(alias+".idcliente"));
                    index++;
                    o.setIdoficina(rs.getString(alias+".idoficina"));
                    index++;
                    o.setRfc(rs.getString(alias+".rfc"));
                    index++;
                    o.setRazonsocial(rs.getString(alias+".razonsocial"));
                    index++;
                    o.setApepaterno(rs.getString(alias+".apepaterno"));
                    index++;
                    o.setApematerno(rs.getString(alias+".apematerno"));
                    index++;
                    o.setNombre(rs.getString(alias+".nombre"));
                    index++;
                    o.setCalle(rs.getString(alias+".calle"));
                    index++;
                    o.setNoexterior(rs.getString(alias+".noexterior"));
                    index++;
                    o.setNointerior(rs.getString(alias+".nointerior"));
                    index++;
                    o.setColonia(rs.getString(alias+".colonia"));
                    index++;
                    o.setDelegacion(rs.getString(alias+".delegacion"));
                    index++;
                    o.setCp(rs.getString(alias+".cp"));
                    index++;
                    o.setIdciudad(rs.getInt(alias+".idciudad"));
                    index++;
                    o.setStatus(rs.getInt(alias+".status"));
                    index++;
                    o.setTelefono(rs.getString(alias+".telefono"));
                    index++;
                    o.setRadio(rs.getString(alias+".radio"));
                    index++;
                    o.setEmail(rs.getString(alias+".email"));
                    index++;
                    o.setPoliza(rs.getString(alias+".poliza"));
                    index++;
                    o.setEsnacional(rs.getInt(alias+".esnacional"));
                    index++;
                    o.setDependencia(rs.getInt(alias+".dependencia"));
                    index++;
                    o.setFechaalta(rs.getDate(alias+".fechaalta"));
                    index++;
                    o.setAltapor(rs.getInt(alias+".altapor"));
                    index++;
                    o.setFechanacimiento(rs.getDate(alias+".fechanacimiento"));
                    index++;
                    o.setFechamod(rs.getDate(alias+".fechamod"));
                    index++;
                    o.setHoramod(rs.getTime(alias+".horamod"));
                    index++;
          o.setCpacconvenio(rs.getInt(alias+".cpacconvenio"));
          index++;
                    o.setRevac(rs.getDouble(alias+".revac"));
                    index++;
                    o.setCobrarseguro(rs.getInt(alias+".cobrarseguro"));
                    index++;
                    o.setIdentificador(rs.getString(alias+".identificador"));
                    index++;
                    o.setIdclientecastores(rs.getInt(alias+".idclientecastores"));
                    index++;
                    o.setIdoficinacastores(rs.getString(alias+".idoficinacastores"));
                    index++;
          // If more joins remain, the next Join is consumed from the same shared iterator and its
          // DAO continues the chain. The last DAO in the chain creates the ModelMap, and each
          // caller adds its own model on the way back. With aliases d then c, this DAO reads d.*,
          // the c DAO creates the map and adds "c", then "d" is added here.
          if (join.hasNext()) {
                Join j = join.next();
                // A Join without a DAO class stops the mapping with a RuntimeException. Inside
                // findBy(cb, jb) that exception is caught, logged and turned into a null result.
                if (j.getDao() == null)
                  throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder."); 
                // The DAO is fetched from the injector by its class, so it gets its own
                // persistencia and server; only the result set and iterator are shared.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
          } else {
                mc = new ModelMap(new HashMap<String,Object>());
          } 
          mc.addModel(alias, o);
        } 
        return mc;
    }
    
    /**
     * Rebuilds the UPDATE with only the columns whose values differ between the stored row and the
     * new object, for logging after edit. The prefix runs through "SET " and each changed column
     * appends "col = ?, " and its new value. For example, if only email changed, the result is the
     * rendered "UPDATE clientes.clientes_destinatarios SET email = ? WHERE iddestinatario = ? AND
     * idcliente = ? AND idoficina = ?" with the new email and the keys.
     */
    private String getShortUpdate(Clientes_destinatarios before, Clientes_destinatarios after)
      throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = UPDATE.substring(0, UPDATE.indexOf("SET")+4);
        // before was loaded by these same key values, so the key branches add a column only when
        // the stored value differs from the one passed in.
        if (before.getIddestinatario() != after.getIddestinatario()) {
          temp = temp+"iddestinatario = ?, ";
          lista.add(Long.valueOf(after.getIddestinatario()));
        } 
        if (before.getIdcliente() != after.getIdcliente()) {
          temp = temp+"idcliente = ?, ";
          lista.add(Integer.valueOf(after.getIdcliente()));
        } 
        // Strings are compared with equals called on the stored value, so this comparison expects
        // before's string fields to be non-null.
        if (!before.getIdoficina().equals(after.getIdoficina())) {
          temp = temp+"idoficina = ?, ";
          lista.add(after.getIdoficina());
        } 
        if (!before.getRfc().equals(after.getRfc())) {
          temp = temp+"rfc = ?, ";
          lista.add(after.getRfc());
        } 
        if (!before.getRazonsocial().equals(after.getRazonsocial())) {
          temp = temp+"razonsocial = ?, ";
          lista.add(after.getRazonsocial());
        } 
        if (!before.getApepaterno().equals(after.getApepaterno())) {
          temp = temp+"apepaterno = ?, ";
          lista.add(after.getApepaterno());
        } 
        if (!before.getApematerno().equals(after.getApematerno())) {
          temp = temp+"apematerno = ?, ";
          lista.add(after.getApematerno());
        } 
        if (!before.getNombre().equals(after.getNombre())) {
          temp = temp+"nombre = ?, ";
          lista.add(after.getNombre());
        } 
        if (!before.getCalle().equals(after.getCalle())) {
          temp = temp+"calle = ?, ";
          lista.add(after.getCalle());
        } 
        if (!before.getNoexterior().equals(after.getNoexterior())) {
          temp = temp+"noexterior = ?, ";
          lista.add(after.getNoexterior());
        } 
        if (!before.getNointerior().equals(after.getNointerior())) {
          temp = temp+"nointerior = ?, ";
          lista.add(after.getNointerior());
        } 
        if (!before.getColonia().equals(after.getColonia())) {
          temp = temp+"colonia = ?, ";
          lista.add(after.getColonia());
        } 
        if (!before.getDelegacion().equals(after.getDelegacion())) {
          temp = temp+"delegacion = ?, ";
          lista.add(after.getDelegacion());
        } 
        if (!before.getCp().equals(after.getCp())) {
          temp = temp+"cp = ?, ";
          lista.add(after.getCp());
        } 
        if (before.getIdciudad() != after.getIdciudad()) {
          temp = temp+"idciudad = ?, ";
          lista.add(Integer.valueOf(after.getIdciudad()));
        } 
        if (before.getStatus() != after.getStatus()) {
          temp = temp+"status = ?, ";
          lista.add(Integer.valueOf(after.getStatus()));
        } 
        if (!before.getTelefono().equals(after.getTelefono())) {
          temp = temp+"telefono = ?, ";
          lista.add(after.getTelefono());
        } 
        if (!before.getRadio().equals(after.getRadio())) {
          temp = temp+"radio = ?, ";
          lista.add(after.getRadio());
        } 
        if (!before.getEmail().equals(after.getEmail())) {
          temp = temp+"email = ?, ";
          lista.add(after.getEmail());
        } 
        if (!before.getPoliza().equals(after.getPoliza())) {
          temp = temp+"poliza = ?, ";
          lista.add(after.getPoliza());
        } 
        if (before.getEsnacional() != after.getEsnacional()) {
          temp = temp+"esnacional = ?, ";
          lista.add(Integer.valueOf(after.getEsnacional()));
        } 
        if (before.getDependencia() != after.getDependencia()) {
          temp = temp+"dependencia = ?, ";
          lista.add(Integer.valueOf(after.getDependencia()));
        } 
        // Dates need two branches. The first covers a stored value that differs from the new one,
        // including a new value of null. The second covers a null stored value with a new value
        // set. When both are null, neither branch fires and the column is left out.
        if (before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())) {
          temp = temp+"fechaalta = ?, ";
          lista.add(after.getFechaalta());
        } else if (before.getFechaalta() != after.getFechaalta() && (before
          .getFechaalta() == null || after.getFechaalta() == null)) {
          temp = temp+"fechaalta = ?, ";
          lista.add(after.getFechaalta());
        } 
        if (before.getAltapor() != after.getAltapor()) {
          temp = temp+"altapor = ?, ";
          lista.add(Integer.valueOf(after.getAltapor()));
        } 
        if (before.getFechanacimiento() != null && !before.getFechanacimiento().equals(after.getFechanacimiento())) {
          temp = temp+"fechanacimiento = ?, ";
          lista.add(after.getFechanacimiento());
        } else if (before.getFechanacimiento() != after.getFechanacimiento() && (before
          .getFechanacimiento() == null || after.getFechanacimiento() == null)) {
          temp = temp+"fechanacimiento = ?, ";
          lista.add(after.getFechanacimiento());
        } 
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
          temp = temp+"fechamod = ?, ";
          lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before
          .getFechamod() == null || after.getFechamod() == null)) {
          temp = temp+"fechamod = ?, ";
          lista.add(after.getFechamod());
        } 
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
          temp = temp+"horamod = ?, ";
          lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before
          .getHoramod() == null || after.getHoramod() == null)) {
          temp = temp+"horamod = ?, ";
          lista.add(after.getHoramod());
        } 
          if (before.getCpacconvenio() != after.getCpacconvenio()) {
            temp = temp+"cpacconvenio = ?, ";
            lista.add(Integer.valueOf(after.getCpacconvenio()));
          } 
          // revac is a primitive double compared with !=, so 1.5 and 1.50 count as equal and no
          // entry is added.
          if (before.getRevac() != after.getRevac()) {
            temp = temp+"revac = ?, ";
            lista.add(Double.valueOf(after.getRevac()));
          } 
          if (before.getCobrarseguro() != after.getCobrarseguro()) {
            temp = temp+"cobrarseguro = ?, ";
            lista.add(Integer.valueOf(after.getCobrarseguro()));
          } 
        if (!before.getIdentificador().equals(after.getIdentificador())) {
          temp = temp+"identificador = ?, ";
          lista.add(after.getIdentificador());
        } 
        if (before.getIdclientecastores() != after.getIdclientecastores()) {
          temp = temp+"idclientecastores = ?, ";
          lista.add(Integer.valueOf(after.getIdclientecastores()));
        } 
        if (!before.getIdoficinacastores().equals(after.getIdoficinacastores())) {
          temp = temp+"idoficinacastores = ?, ";
          lista.add(after.getIdoficinacastores());
        } 
        // The column list is non-empty only if temp grew past the bare prefix; the trailing ", "
        // (two characters) is then cut before the WHERE is added with after's three keys in the
        // shared order.
        if (!temp.equals(UPDATE.substring(0, UPDATE.indexOf("SET")+4))) {
          temp = temp.substring(0, temp.length() - 2);
          temp = temp + " WHERE iddestinatario = ? AND idcliente = ? AND idoficina = ?";
          lista.add(Long.valueOf(after.getIddestinatario()));
          lista.add(Integer.valueOf(after.getIdcliente()));
          lista.add(after.getIdoficina());
          return DBUtils.getQueryFromprepareStatement(temp, lista);
        } 
        // With no changed columns the result is "", which edit stores in lastQuery even though the
        // UPDATE still ran.
        return "";
    }

}
