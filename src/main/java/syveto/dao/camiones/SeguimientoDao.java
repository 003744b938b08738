/*
 * Reads and writes rows of the camiones.seguimiento table as Seguimiento objects over plain JDBC.
 * Each public method opens its own connection through persistencia for the injected server name,
 * binds parameters positionally, stores the rendered SQL in lastQuery, executes it, and closes
 * everything in finally. An SQLException is logged together with lastQuery and turned into a
 * sentinel result, -1 for writes and counts and null for reads. edit calls find first and, after
 * updating, swaps lastQuery for a statement that lists only the changed columns. findBy with a
 * JoinBuilder walks a chain of DAOs through getMapFromRS, and each DAO in that chain consumes one
 * Join from a shared iterator.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Seguimiento;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Holds no connection between calls, so the only state that carries from one call to the next is
 * lastQuery, and every call overwrites it except getCurrentDate.
 */
public class SeguimientoDao implements GenericDao<Seguimiento>{
        
    protected Persistencia persistencia;
    /**
     * Server name injected under the "Server13" binding and handed to persistencia.connect on
     * every call, so all methods target the same database.
     */
    protected String server;
    /**
     * Text of the most recent statement with its values filled in, for logging and auditing. Most
     * methods reset it to "" on entry, so read getLastQuery right after the call you care about,
     * on the same instance.
     */
    protected String lastQuery = "";
    
    /**
     * Used by getCount(cb) as the base query, so criteria are appended straight after the table
     * name.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.seguimiento";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.seguimiento";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.seguimiento WHERE idseguimiento = ? ";
    /**
     * The leading null fills idseguimiento, and the row's key is read back through generated keys
     * in create. The placeholders are positional, so the 23 binds in create must follow the
     * table's column order exactly.
     */
    private static final String INSERT = 
        "INSERT INTO camiones.seguimiento" +
        " VALUES (" +
    	"null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?" +
        ")";
    private static final String DELETE = 
        "DELETE FROM camiones.seguimiento WHERE idseguimiento = ? ";
    /**
     * Has 23 SET placeholders plus the WHERE id, which makes 24 binds. edit binds them in this
     * order and puts idseguimiento last.
     */
    private static final String UPDATE = 
        "UPDATE camiones.seguimiento SET " +
        "idoficina = ?, idunidad = ?, idcliente = ?, idoperador = ?, idViaje = ?, idRemolque = ?, origen = ?, destino = ?, " +
        "fecharealizacion = ?, fechaprogramada = ?, estatus = ?, tipoviaje = ?, motivocancelacion = ?, idpersonal = ?, " +
        "idoficinacliente = ?, idsegconvoy = ?, observaciones = ?, telefono_operador = ?, clvamago = ?, " +
        "sarm = ?, fechaobs = ?, fechapost = ?, postergaciones = ? " +
        "WHERE idseguimiento = ?";

    @Inject
    public SeguimientoDao(Persistencia persistencia, @Named("Server13")String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return this.lastQuery;
    }    
    
    @Override
    public long create(Seguimiento o) {
    	this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdcliente());
            pp.setInt(i++, o.getIdoperador());
            pp.setString(i++, o.getIdViaje());
            pp.setInt(i++, o.getIdRemolque());
            pp.setString(i++, o.getOrigen());
            pp.setString(i++, o.getDestino());
            // A null date is bound as SQL NULL. Otherwise it becomes a Timestamp with the same
            // milliseconds, so the time of day is kept.
            pp.setTimestamp(i++, (o.getFecharealizacion() != null ? new Timestamp(o.getFecharealizacion().getTime()) : null));
            pp.setTimestamp(i++, (o.getFechaprogramada() != null ? new Timestamp(o.getFechaprogramada().getTime()) : null));
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getTipoviaje());
            pp.setString(i++, o.getMotivocancelacion());
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getIdoficinacliente());
            pp.setInt(i++, o.getIdsegconvoy());
            pp.setString(i++, o.getObservaciones());
            pp.setString(i++, o.getTelefono_operador());
            pp.setString(i++, o.getClvamago());
            pp.setInt(i++, o.getSarm());
            pp.setTimestamp(i++, (o.getFechaobs() != null ? new Timestamp(o.getFechaobs().getTime()) : null));
            pp.setTimestamp(i++, (o.getFechapost() != null ? new Timestamp(o.getFechapost().getTime()) : null));
            pp.setInt(i++, o.getPostergaciones());
            
            // Rendered before executing so that the catch block can log the exact statement that
            // failed.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key starts as the affected-row count and is replaced only when a generated key comes
            // back. With no key returned, the caller gets the row count, typically 1, rather than
            // an id.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int edit(Seguimiento obj) {
    	this.lastQuery = "";
    	// Loads the stored row by obj's idseguimiento so that getShortUpdate can compare the old
    	// and new values. find overwrites lastQuery, so if no row exists this method returns -1
    	// and lastQuery holds the SELECT.
    	Seguimiento original = this.find(obj);
    	if (original != null) {
            Seguimiento o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getIdunidad());
                pp.setInt(i++, o.getIdcliente());
                pp.setInt(i++, o.getIdoperador());
                pp.setString(i++, o.getIdViaje());
                pp.setInt(i++, o.getIdRemolque());
                pp.setString(i++, o.getOrigen());
                pp.setString(i++, o.getDestino());
                pp.setTimestamp(i++, (o.getFecharealizacion() != null ? new Timestamp(o.getFecharealizacion().getTime()) : null));
                pp.setTimestamp(i++, (o.getFechaprogramada() != null ? new Timestamp(o.getFechaprogramada().getTime()) : null));
                pp.setInt(i++, o.getEstatus());
                pp.setString(i++, o.getTipoviaje());
                pp.setString(i++, o.getMotivocancelacion());
                pp.setInt(i++, o.getIdpersonal());
                pp.setString(i++, o.getIdoficinacliente());
                pp.setInt(i++, o.getIdsegconvoy());
                pp.setString(i++, o.getObservaciones());
                pp.setString(i++, o.getTelefono_operador());
                pp.setString(i++, o.getClvamago());
                pp.setInt(i++, o.getSarm());
                pp.setTimestamp(i++, (o.getFechaobs() != null ? new Timestamp(o.getFechaobs().getTime()) : null));
                pp.setTimestamp(i++, (o.getFechapost() != null ? new Timestamp(o.getFechapost().getTime()) : null));
                pp.setInt(i++, o.getPostergaciones());
                // The id goes last because it fills the WHERE placeholder of UPDATE.
                pp.setInt(i++, o.getIdseguimiento());
                
                // Holds the full UPDATE text while the statement runs, so a failure logs every
                // bound value.
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                            
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so after any successful update
                // lastQuery becomes the diff-only statement. It becomes "" when no field differs
                // from the stored row.
                if (key >= 0) {
                	this.lastQuery = getShortUpdate(original, o);
                }
                // This is 0 if the row was deleted between find and the update.
                return key;
            } catch(SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
    	} 
        return -1;
    }

    @Override
    public int remove(Seguimiento o) {
		this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdseguimiento());
            
        	this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns 0 when no row has that id, and -1 only when an SQLException occurs.
            int key = ps.executeUpdate();
            return key;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;        
    }

    @Override
    public Seguimiento find(Seguimiento o) {
		this.lastQuery = "";
    	PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdseguimiento());
            
        	this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // A missing row and a failed query both yield null, so only the log tells them apart.
            if (!rs.next()) return null;
            o = getEntityFromRS(rs);
            return o;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    	if (jb == null) return new ArrayList<>();
    	this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                // jb.toString() supplies the complete SELECT with its joins, so the criteria are
                // appended after it.
                ps = conn.prepareStatement(jb.toString());
            } else { 
                // " WHERE " is added only when there are values to bind. Otherwise the prepared
                // criteria are appended with no separator, so they must carry their own leading
                // keyword and spacing.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {    
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound with setObject in list order from index 1, so their order
                    // must match the ? placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
            	this.lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()) {
                // Each row starts with column index 1, a fresh iterator over the join list and no
                // current Join, so this DAO consumes the first Join and takes its alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Seguimiento> findBy(CriteriaBuilder cb) {
		this.lastQuery = "";
        Seguimiento o = null;
        List<Seguimiento> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else { 
                if (cb.getValuesList() != null &&
                    !cb.getValuesList().isEmpty()) {    
                        ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " +
                        cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
            	this.lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while(rs.next()) {
                // Columns are read by their plain names here, which works because the query
                // selects from a single table.
                o = getEntityFromRS(rs);
                if (o != null) list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public List<Seguimiento> findAll() {
        // A null criteria runs FIND_BY_BASE with no filter and returns every row.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
		this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else { 
                if (cb.getValuesList() != null &&
                    !cb.getValuesList().isEmpty()) {    
                        ps = conn.prepareStatement(query + " WHERE " +
                        cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
            	this.lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                // Only the first column of the first row is read, so any further rows or columns
                // are ignored.
                rows = rs.getInt(1);
            }
            return rows;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;        
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts the rows of camiones.seguimiento that match cb, or all rows when cb is null.
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        final String sql = "SELECT CURRENT_TIMESTAMP";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();
            if (!rs.next()) return null;
            Date o = rs.getTimestamp(1);
            return o;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, sql, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public Seguimiento getEntityFromRS(ResultSet rs) throws SQLException {
        Seguimiento o = null;
        if (rs != null) {
            o = new Seguimiento();
            o.setIdseguimiento(rs.getInt("idseguimiento"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdunidad(rs.getInt("idunidad"));
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdoperador(rs.getInt("idoperador"));
            o.setIdViaje(rs.getString("idViaje"));
            o.setIdRemolque(rs.getInt("idRemolque"));
            o.setOrigen(rs.getString("origen"));
            o.setDestino(rs.getString("destino"));
            o.setFecharealizacion(rs.getTimestamp("fecharealizacion"));
            o.setFechaprogramada(rs.getTimestamp("fechaprogramada"));
            o.setEstatus(rs.getInt("estatus"));
            o.setTipoviaje(rs.getString("tipoviaje"));
            o.setMotivocancelacion(rs.getString("motivocancelacion"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdoficinacliente(rs.getString("idoficinacliente"));
            o.setIdsegconvoy(rs.getInt("idsegconvoy"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setTelefono_operador(rs.getString("telefono_operador"));
            o.setClvamago(rs.getString("clvamago"));
            o.setSarm(rs.getInt("sarm"));
            o.setFechaobs(rs.getTimestamp("fechaobs"));
            o.setFechapost(rs.getTimestamp("fechapost"));
            o.setPostergaciones(rs.getInt("postergaciones"));
            return o;
        }
        return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Seguimiento o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Seguimiento();
            // index is not used for reading here. It counts the 24 columns of this table so the
            // next DAO receives the position after them: starting from 1, the next call gets 25.
            o.setIdseguimiento(rs.getInt(alias + ".idseguimiento"));
              index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
              index++;
            o.setIdunidad(rs.getInt(alias + ".idunidad"));
              index++;
            o.setIdcliente(rs.getInt(alias + ".idcliente"));
              index++;
            o.setIdoperador(rs.getInt(alias + ".idoperador"));
              index++;
            o.setIdViaje(rs.getString(alias + ".idViaje"));
              index++;
            o.setIdRemolque(rs.getInt(alias + ".idRemolque"));
              index++;
            o.setOrigen(rs.getString(alias + ".origen"));
              index++;
            o.setDestino(rs.getString(alias + ".destino"));
              index++;
            o.setFecharealizacion(rs.getTimestamp(alias + ".fecharealizacion"));
              index++;
            o.setFechaprogramada(rs.getTimestamp(alias + ".fechaprogramada"));
              index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
              index++;
            o.setTipoviaje(rs.getString(alias + ".tipoviaje"));
              index++;
            o.setMotivocancelacion(rs.getString(alias + ".motivocancelacion"));
              index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
              index++;
            o.setIdoficinacliente(rs.getString(alias + ".idoficinacliente"));
              index++;
            o.setIdsegconvoy(rs.getInt(alias + ".idsegconvoy"));
              index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
              index++;
            o.setTelefono_operador(rs.getString(alias + ".telefono_operador"));
              index++;
            o.setClvamago(rs.getString(alias + ".clvamago"));
              index++;
            o.setSarm(rs.getInt(alias + ".sarm"));
              index++;
            o.setFechaobs(rs.getTimestamp(alias + ".fechaobs"));
              index++;
            o.setFechapost(rs.getTimestamp(alias + ".fechapost"));
              index++;
            o.setPostergaciones(rs.getInt(alias + ".postergaciones"));
              index++;
            // Any Join left in the shared iterator belongs to another table. Its DAO class is
            // fetched from the injector and called with the same iterator and that Join, so each
            // DAO in the chain consumes exactly one Join.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // This exception is not an SQLException, so it propagates to findBy, which
                    // logs it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Only the last DAO in the chain creates the map. On the way back, each DAO adds
                // its own model, so the final map holds one entry per alias in join order.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds the text of an UPDATE that sets only the columns whose values differ, with the values
     * taken from after, so that lastQuery records the actual change. The statement is rendered
     * into text only and never executed.
     */
    private String getShortUpdate(Seguimiento before, Seguimiento after) throws SQLException {
    	ArrayList<Object> lista = new ArrayList<>();
    	String temp = "UPDATE camiones.seguimiento SET ";
    	
    	// When called from edit these ids are always equal, because before was looked up by
    	// after's id, so this column never appears in the result.
    	if (before.getIdseguimiento() != after.getIdseguimiento()) {
    		temp += "idseguimiento = ?, ";
    		lista.add(after.getIdseguimiento());
    	}
    	// Strings are compared with equals and int fields with !=, so a value that is merely
    	// reassigned to the same thing does not count as changed.
    	if (!before.getIdoficina().equals(after.getIdoficina())) {
    		temp += "idoficina = ?, ";
    		lista.add(after.getIdoficina());
    	}
    	if (before.getIdunidad() != after.getIdunidad()) {
    		temp += "idunidad = ?, ";
    		lista.add(after.getIdunidad());
    	}
    	if (before.getIdcliente() != after.getIdcliente()) {
    		temp += "idcliente = ?, ";
    		lista.add(after.getIdcliente());
    	}
    	if (before.getIdoperador() != after.getIdoperador()) {
    		temp += "idoperador = ?, ";
    		lista.add(after.getIdoperador());
    	}
    	if (!before.getIdViaje().equals(after.getIdViaje())) {
    		temp += "idViaje = ?, ";
    		lista.add(after.getIdViaje());
    	}
    	if (before.getIdRemolque() != after.getIdRemolque()) {
    		temp += "idRemolque = ?, ";
    		lista.add(after.getIdRemolque());
    	}
    	if (!before.getOrigen().equals(after.getOrigen())) {
    		temp += "origen = ?, ";
    		lista.add(after.getOrigen());
    	}
    	if (!before.getDestino().equals(after.getDestino())) {
    		temp += "destino = ?, ";
    		lista.add(after.getDestino());
    	}
    	// The first branch covers a non-null old date that differs, including a new null. The
    	// else-if covers a null old date with a non-null new one. When both are null the
    	// references are equal and nothing is added. before holds Timestamps from getEntityFromRS,
    	// and Timestamp.equals matches only another Timestamp, so a new value that is a plain Date
    	// counts as changed even at the same instant.
    	if (before.getFecharealizacion() != null && !before.getFecharealizacion().equals(after.getFecharealizacion())) {
    		temp += "fecharealizacion = ?, ";
    		lista.add(after.getFecharealizacion());
    	} else if (before.getFecharealizacion() != after.getFecharealizacion() && (before.getFecharealizacion() == null || after.getFecharealizacion() == null)) {
    		temp += "fecharealizacion = ?, ";
    		lista.add(after.getFecharealizacion());
    	}
    	if (before.getFechaprogramada() != null && !before.getFechaprogramada().equals(after.getFechaprogramada())) {
    		temp += "fechaprogramada = ?, ";
    		lista.add(after.getFechaprogramada());
    	} else if (before.getFechaprogramada() != after.getFechaprogramada() && (before.getFechaprogramada() == null || after.getFechaprogramada() == null)) {
    		temp += "fechaprogramada = ?, ";
    		lista.add(after.getFechaprogramada());
    	}
    	if (before.getEstatus() != after.getEstatus()) {
    		temp += "estatus = ?, ";
    		lista.add(after.getEstatus());
    	}
    	if (!before.getTipoviaje().equals(after.getTipoviaje())) {
    		temp += "tipoviaje = ?, ";
    		lista.add(after.getTipoviaje());
    	}
    	if (!before.getMotivocancelacion().equals(after.getMotivocancelacion())) {
    		temp += "motivocancelacion = ?, ";
    		lista.add(after.getMotivocancelacion());
    	}
    	if (before.getIdpersonal() != after.getIdpersonal()) {
    		temp += "idpersonal = ?, ";
    		lista.add(after.getIdpersonal());
    	}
    	if (!before.getIdoficinacliente().equals(after.getIdoficinacliente())) {
    		temp += "idoficinacliente = ?, ";
    		lista.add(after.getIdoficinacliente());
    	}
    	if (before.getIdsegconvoy() != after.getIdsegconvoy()) {
    		temp += "idsegconvoy = ?, ";
    		lista.add(after.getIdsegconvoy());
    	}
    	if (!before.getObservaciones().equals(after.getObservaciones())) {
    		temp += "observaciones = ?, ";
    		lista.add(after.getObservaciones());
    	}
    	if (!before.getTelefono_operador().equals(after.getTelefono_operador())) {
    		temp += "telefono_operador = ?, ";
    		lista.add(after.getTelefono_operador());
    	}
    	if (!before.getClvamago().equals(after.getClvamago())) {
    		temp += "clvamago = ?, ";
    		lista.add(after.getClvamago());
    	}
    	if (before.getSarm() != after.getSarm()) {
    		temp += "sarm = ?, ";
    		lista.add(after.getSarm());
    	}
    	if (before.getFechaobs() != null && !before.getFechaobs().equals(after.getFechaobs())) {
    		temp += "fechaobs = ?, ";
    		lista.add(after.getFechaobs());
    	} else if (before.getFechaobs() != after.getFechaobs() && (before.getFechaobs() == null || after.getFechaobs() == null)) {
    		temp += "fechaobs = ?, ";
    		lista.add(after.getFechaobs());
    	}
    	if (before.getFechapost() != null && !before.getFechapost().equals(after.getFechapost())) {
    		temp += "fechapost = ?, ";
    		lista.add(after.getFechapost());
    	} else if (before.getFechapost() != after.getFechapost() && (before.getFechapost() == null || after.getFechapost() == null)) {
    		temp += "fechapost = ?, ";
    		lista.add(after.getFechapost());
    	}
    	if (before.getPostergaciones() != after.getPostergaciones()) {
    		temp += "postergaciones = ?, ";
    		lista.add(after.getPostergaciones());
    	}
    	
    	// If no column was added the prefix is unchanged and "" is returned. Otherwise the
    	// trailing ", " is cut, the WHERE clause is added and the id is bound last. For example,
    	// with only estatus going from 1 to 3 on id 7, the result is "UPDATE camiones.seguimiento
    	// SET estatus = ? WHERE idseguimiento = ?" rendered with 3 and 7.
    	if (!temp.equals("UPDATE camiones.seguimiento SET ")) {
    		temp = temp.substring(0, temp.length()-2);
    		temp += " WHERE idseguimiento = ?";
    		lista.add(after.getIdseguimiento());
    		temp = DBUtils.getQueryFromprepareStatement(temp, lista);
    	} else {
    		temp = "";
    	}
    	return temp;		
	}    
}
