/*
 * Reads and writes rows of camiones.solicitudviaje over JDBC. Rows are addressed by a four-part
 * key: idsolicitud, idunidad, idtipounidad and fechasolicitud. Each public call opens its own
 * connection from Persistencia for the injected server name, binds values through PreparedParams,
 * stores the rendered SQL in lastQuery and closes everything in finally. An SQLException is logged
 * with that SQL and returned as -1 or null rather than thrown. edit calls find first and
 * afterwards swaps lastQuery for a diff-only UPDATE from getShortUpdate. getMapFromRS walks a Join
 * iterator across DAOs resolved from the injector, so one joined row becomes one ModelMap keyed by
 * alias.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Solicitudviaje;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class SolicitudviajeDao implements GenericDao<Solicitudviaje>{
    
    protected Persistencia persistencia;
    /**
     * Name handed to Persistencia.connect on every call; it comes from the Guice binding named
     * Server13.
     */
    protected String server;
    /**
     * Rendered SQL of the latest statement on this instance, reset to empty at the start of most
     * calls; getCurrentDate leaves it untouched.
     */
    protected String lastQuery="";    
    /**
     * Base text for getCount(cb); criteria text is appended to it, so any WHERE comes from the
     * criteria branch in getCount.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.solicitudviaje";
    /**
     * Base for findBy(cb) and findAll; filtering or ordering is appended by string concatenation.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.solicitudviaje";    
    
    /**
     * Placeholder order is the key order; find and remove bind in exactly this sequence.
     */
    private static final String FIND_BY_ID = "SELECT * FROM camiones.solicitudviaje "
        + "WHERE idsolicitud = ? AND idunidad = ? AND idtipounidad = ? AND fechasolicitud = ? ";
    
    /**
     * No column list is given, so the 13 values bound in create are matched to the table's columns
     * by position and must follow the table's column order.
     */
    private static final String INSERT = "INSERT INTO camiones.solicitudviaje "
        + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    
    private static final String DELETE = "DELETE FROM camiones.solicitudviaje "
        + "WHERE idsolicitud = ? AND idunidad = ? AND idtipounidad = ? AND fechasolicitud = ? ";
    
    /**
     * Nine non-key columns are set and the four key columns follow in the WHERE, so edit binds the
     * SET values first and the key values last.
     */
    private static final String UPDATE = "UPDATE camiones.solicitudviaje "
        + "SET idtiporecoleccion = ?, observaciones = ?, tipoviaje = ?, estatus = ?, personasolicita"
        + " = ?, oficinasolicita = ?, idpersonal = ?, fechamod = ?, horamod = ? "
        + "WHERE idsolicitud = ? AND idunidad = ? AND idtipounidad = ? AND fechasolicitud = ?";
   
    
    /**
     * Built by Guice; the connection itself is not opened here but fresh in each method.
     */
    @Inject
    public SolicitudviajeDao(Persistencia persistencia,@Named("Server13") String server){
        this.persistencia=persistencia;
        this.server=server;
    }
    
    /**
     * After a successful edit this holds the diff-only UPDATE, or an empty string if no column
     * changed.
     */
    public String getLastQuery(){
        return lastQuery;
    }
    
    @Override
    public long create(Solicitudviaje o){
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdsolicitud());
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getIdtiporecoleccion());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getTipoviaje());
            pp.setInt(i++, o.getEstatus());
            // The entity holds java.util.Date values, which are rebuilt from their millisecond
            // value as java.sql.Date or Time; a null field is passed on as null.
            pp.setDate(i++, o.getFechasolicitud() != null ? new Date(o.getFechasolicitud().getTime()) : null);
            pp.setInt(i++, o.getPersonasolicita());
            pp.setString(i++, o.getOficinasolicita());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            // Rendered before execution so the log in the catch block can show the exact statement
            // that failed.
            lastQuery=DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int edit(Solicitudviaje obj){
        lastQuery="";
        // The stored row is kept so the values before the update can be compared with obj once the
        // update succeeds.
        Solicitudviaje original = find(obj);
        if (original != null) {
            Solicitudviaje o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn =persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdtiporecoleccion());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getTipoviaje());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getPersonasolicita());
                pp.setString(i++, o.getOficinasolicita());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                pp.setLong(i++, o.getIdsolicitud());
                pp.setInt(i++, o.getIdunidad());
                pp.setInt(i++, o.getIdtipounidad());
                pp.setDate(i++, o.getFechasolicitud() != null ? new Date(o.getFechasolicitud().getTime()) : null);
                lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so this always swaps the full
                // statement for a diff. If nothing differs from the stored row, lastQuery becomes
                // an empty string.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }
    
    @Override
    public int remove(Solicitudviaje o){
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdsolicitud());
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            // fechasolicitud is part of the key; if it is null, the comparison with NULL in the
            // WHERE matches no row under standard SQL.
            pp.setDate(i++, o.getFechasolicitud() != null ? new Date(o.getFechasolicitud().getTime()) : null);
            lastQuery=DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public Solicitudviaje find(Solicitudviaje o){
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdsolicitud());
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setDate(i++, o.getFechasolicitud() != null ? new Date(o.getFechasolicitud().getTime()) : null);
            lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
                // Reassigning the parameter leaves the caller's object unchanged; the returned
                // entity is a separate instance.
                o=this.getEntityFromRS(rs);
                return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        if (jb == null) {
            return new ArrayList();
        }
        lastQuery="";
        ModelMap mm=null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn =persistencia.connect(server);
        try {
            // With no criteria the join SELECT runs as is. When there are bound values " WHERE "
            // is inserted. Otherwise the criteria text is appended with no separator, so it must
            // carry its own leading space and keyword.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind in list order to placeholders numbered from 1.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list and no current join.
                // getMapFromRS therefore takes the first join's alias for this table's columns and
                // passes the remaining joins down the chain.
                mm=getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Solicitudviaje> findBy(CriteriaBuilder cb){
        lastQuery="";
        Solicitudviaje o = null;
        List<Solicitudviaje> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn =persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o=getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Solicitudviaje> findAll(){
        return findBy(null);
    }

    

    @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            // Same three-way assembly as findBy: bare query, query plus " WHERE " and bound
            // criteria, or query with criteria text appended directly.
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb){
        return getCount(cb,GET_COUNT);
    }

    @Override
    public int getCount(){
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn =persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            // The literal SQL is logged because this method does not set lastQuery.
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Solicitudviaje getEntityFromRS(ResultSet rs) throws SQLException{
        Solicitudviaje o = null;
        if (rs != null) {
        o = new Solicitudviaje();
                o.setIdsolicitud(rs.getLong("idsolicitud"));
                o.setIdunidad(rs.getInt("idunidad"));
                o.setIdtipounidad(rs.getInt("idtipounidad"));
                o.setIdtiporecoleccion(rs.getInt("idtiporecoleccion"));
                o.setObservaciones(rs.getString("observaciones"));
                o.setTipoviaje(rs.getInt("tipoviaje"));
                o.setEstatus(rs.getInt("estatus"));
                o.setFechasolicitud(rs.getDate("fechasolicitud"));
                o.setPersonasolicita(rs.getInt("personasolicita"));
                o.setOficinasolicita(rs.getString("oficinasolicita"));
                o.setIdpersonal(rs.getInt("idpersonal"));
                o.setFechamod(rs.getDate("fechamod"));
                o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        else{
            return null;
        }
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Solicitudviaje o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A caller further up the chain passes the join it just took as actual; only the
            // top-level call with actual null takes its alias from the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Solicitudviaje();
                // Columns are looked up by the label alias plus column name, so the joined SELECT
                // must expose them under such labels. index is only counted, once per column, and
                // handed on: a top-level call starting at 1 passes 14 to the next DAO.
                o.setIdsolicitud(rs.getLong(alias+".idsolicitud"));
                index++;
                o.setIdunidad(rs.getInt(alias+".idunidad"));
                index++;
                o.setIdtipounidad(rs.getInt(alias+".idtipounidad"));
                index++;
                o.setIdtiporecoleccion(rs.getInt(alias+".idtiporecoleccion"));
                index++;
                o.setObservaciones(rs.getString(alias+".observaciones"));
                index++;
                o.setTipoviaje(rs.getInt(alias+".tipoviaje"));
                index++;
                o.setEstatus(rs.getInt(alias+".estatus"));
                index++;
                o.setFechasolicitud(rs.getDate(alias+".fechasolicitud"));
                index++;
                o.setPersonasolicita(rs.getInt(alias+".personasolicita"));
                index++;
                o.setOficinasolicita(rs.getString(alias+".oficinasolicita"));
                index++;
                o.setIdpersonal(rs.getInt(alias+".idpersonal"));
                index++;
                o.setFechamod(rs.getDate(alias+".fechamod"));
                index++;
                o.setHoramod(rs.getTime(alias+".horamod"));
                index++;
            // The next join names its DAO class. That DAO is fetched from the Guice injector and
            // builds the map for the rest of the chain with the same row and iterator.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // A join without a DAO class stops the whole row; in findBy this is caught and
                    // the call returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // The last entity in the chain creates the map that every earlier DAO then adds
                // its own entity to.
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds an UPDATE containing only the columns that differ between both objects, with values inlined
    private String getShortUpdate(Solicitudviaje before, Solicitudviaje after) throws SQLException {
        // Holds the values in placeholder order: changed columns first, then the four key values
        // for the WHERE.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.solicitudviaje SET ";
                // Numeric fields are compared with !=. The key columns are compared too, although
                // edit found the stored row with obj's own key.
                if (before.getIdsolicitud()!=after.getIdsolicitud()) {
                    temp=temp+"idsolicitud = ?, ";
                    lista.add(after.getIdsolicitud());
                }
                if (before.getIdunidad()!=after.getIdunidad()) {
                    temp=temp+"idunidad = ?, ";
                    lista.add(after.getIdunidad());
                }
                if (before.getIdtipounidad()!=after.getIdtipounidad()) {
                    temp=temp+"idtipounidad = ?, ";
                    lista.add(after.getIdtipounidad());
                }
                if (before.getIdtiporecoleccion()!=after.getIdtiporecoleccion()) {
                    temp=temp+"idtiporecoleccion = ?, ";
                    lista.add(after.getIdtiporecoleccion());
                }
                // String columns are compared with equals called on the stored row's value.
                if (!before.getObservaciones().equals(after.getObservaciones())) {
                    temp=temp+"observaciones = ?, ";
                    lista.add(after.getObservaciones());
                }
                if (before.getTipoviaje()!=after.getTipoviaje()) {
                    temp=temp+"tipoviaje = ?, ";
                    lista.add(after.getTipoviaje());
                }
                if (before.getEstatus()!=after.getEstatus()) {
                    temp=temp+"estatus = ?, ";
                    lista.add(after.getEstatus());
                }
                // Dates take two branches. The first catches a non-null old value that differs,
                // including a new null. The second catches null turning into a value. Example:
                // null then a date skips the first test, then passes the second because the
                // references differ and the old one is null. Both null fails both tests and is
                // left out.
                if (before.getFechasolicitud()!= null && !before.getFechasolicitud().equals(after.getFechasolicitud())) {
                    temp=temp+"fechasolicitud = ?, ";
                    lista.add(after.getFechasolicitud());
                } else if (before.getFechasolicitud() != after.getFechasolicitud() &&
                            (before.getFechasolicitud() == null || after.getFechasolicitud() == null)) {
                    temp=temp+"fechasolicitud = ?, ";
                    lista.add(after.getFechasolicitud());
                }
                if (before.getPersonasolicita()!=after.getPersonasolicita()) {
                    temp=temp+"personasolicita = ?, ";
                    lista.add(after.getPersonasolicita());
                }
                if (!before.getOficinasolicita().equals(after.getOficinasolicita())) {
                    temp=temp+"oficinasolicita = ?, ";
                    lista.add(after.getOficinasolicita());
                }
                if (before.getIdpersonal()!=after.getIdpersonal()) {
                    temp=temp+"idpersonal = ?, ";
                    lista.add(after.getIdpersonal());
                }
                if (before.getFechamod()!= null && !before.getFechamod().equals(after.getFechamod())) {
                    temp=temp+"fechamod = ?, ";
                    lista.add(after.getFechamod());
                } else if (before.getFechamod() != after.getFechamod() &&
                            (before.getFechamod() == null || after.getFechamod() == null)) {
                    temp=temp+"fechamod = ?, ";
                    lista.add(after.getFechamod());
                }
                if (before.getHoramod()!= null && !before.getHoramod().equals(after.getHoramod())) {
                    temp=temp+"horamod = ?, ";
                    lista.add(after.getHoramod());
                } else if (before.getHoramod() != after.getHoramod() && 
                            (before.getHoramod() == null || after.getHoramod() == null)) {
                    temp=temp+"horamod = ?, ";
                    lista.add(after.getHoramod());
                }
            // If no column was added the text still equals the prefix and an empty string is
            // returned. Otherwise the trailing ", " is cut off. Example: only estatus changed
            // gives "SET estatus = ?" plus the WHERE, with values estatus, idsolicitud, idunidad,
            // idtipounidad, fechasolicitud.
            if (!temp.equals("UPDATE camiones.solicitudviaje SET ")) {
                temp=temp.substring(0,temp.length()-2);
                temp=temp+ " WHERE idsolicitud = ? AND idunidad = ? AND idtipounidad = ? AND fechasolicitud = ?";
                // The key values come from the new object, matching the key edit bound in its
                // UPDATE.
                lista.add(after.getIdsolicitud());
                lista.add(after.getIdunidad());
                lista.add(after.getIdtipounidad());
                lista.add(after.getFechasolicitud());
                // The statement is only rendered as text for lastQuery and is never executed.
                return DBUtils.getQueryFromprepareStatement(temp, lista);
            }
        return "";
    }
    
}
