/*
 * Reads and writes rows of the seguromercancias.motivo_incidencia table and maps them to
 * Motivo_incidencia objects or, for joined queries, to ModelMap entries. Each public method opens
 * its own connection from persistencia for the injected server name, runs one prepared statement
 * and closes everything in a finally block. Failures are logged together with lastQuery and come
 * back as -1 or null instead of an exception. lastQuery is shared state: each data method resets
 * it and then fills it with the statement text with its values inlined, and edit replaces it with
 * a shorter UPDATE listing only the changed columns.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Motivo_incidencia;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class Motivo_incidenciaDao implements GenericDao<Motivo_incidencia>{

    /**
     * Source of connections; connect is called with server at the start of every query method.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect, bound by Guice under the name "Server13".
     */
    protected String server;
    /**
     * Text of the last statement built, with parameter values inlined by DBUtils; it is used as
     * the log message on failure and exposed through getLastQuery, and getCurrentDate does not
     * change it.
     */
    protected String lastQuery="";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.motivo_incidencia";

    private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.motivo_incidencia";
    private static final String FIND_BY_ID      = "SELECT * FROM seguromercancias.motivo_incidencia WHERE idmotivo_incidencia = ?";
    /**
     * The seven placeholders are bound in the order id, type id, nombre, descripcionmotivo,
     * estatus, idpersonal, fechahoramod, so the table's column order must match that order.
     */
    private static final String INSERT = "INSERT INTO seguromercancias.motivo_incidencia VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM seguromercancias.motivo_incidencia WHERE idmotivo_incidencia = ?";
    /**
     * The last placeholder is the id before the change, so the first SET may also move the row to
     * a new idmotivo_incidencia.
     */
    private static final String UPDATE = "UPDATE seguromercancias.motivo_incidencia SET idmotivo_incidencia = ?, idtipo_incidencia = ?, nombre = ?, descripcionmotivo = ?, estatus = ?, idpersonal = ?, fechahoramod = ? WHERE idmotivo_incidencia = ?";


    @Inject
    public Motivo_incidenciaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;        
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Motivo_incidencia o) {
        // Reset so a failure before the text is built is not logged with a previous method's
        // query.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try{
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++,o.getIdmotivo_incidencia());
            pp.setInt(i++,o.getIdtipo_incidencia());
            pp.setString(i++,o.getNombre());
            pp.setString(i++,o.getDescripcionmotivo());
            pp.setInt(i++,o.getEstatus());
            pp.setInt(i++,o.getIdpersonal());
            // A null date stays null; otherwise java.util.Date is turned into a java.sql.Timestamp
            // with the same milliseconds.
            pp.setTimestamp(i++, (o.getFechahoramod()!=null?new java.sql.Timestamp(o.getFechahoramod().getTime()):null));
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            // executeUpdate gives the count of inserted rows, normally 1, not a generated key; -1
            // is returned only on SQLException.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Motivo_incidencia obj) {
        lastQuery = "";
        
        // The current row is loaded first, with its own connection, so a missing id returns -1
        // without running the UPDATE and the changes can later be compared for getShortUpdate.
        Motivo_incidencia original = find(obj);
        
        if(original!=null) {

            Motivo_incidencia o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i=1;
                pp.setInt(i++,o.getIdmotivo_incidencia());
                pp.setInt(i++,o.getIdtipo_incidencia());
                pp.setString(i++,o.getNombre());
                pp.setString(i++,o.getDescripcionmotivo());
                pp.setInt(i++,o.getEstatus());
                pp.setInt(i++,o.getIdpersonal());
                pp.setTimestamp(i++, (o.getFechahoramod()!=null?new java.sql.Timestamp(o.getFechahoramod().getTime()):null));
                // original was found by obj's id, so this WHERE value is the same id the caller
                // passed.
                pp.setInt(i++,original.getIdmotivo_incidencia());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so after any successful update
                // lastQuery becomes the short form, which is empty when no column changed.
                if(key>=0) lastQuery = getShortUpdate(original,o);
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(),Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        } else 
        return -1;
    }

    @Override
    public int remove(Motivo_incidencia o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);            
            int i = 1;
            // Only the id is read from o; the other fields play no part in the delete.
            pp.setInt(i++,o.getIdmotivo_incidencia());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            // Returns the number of rows deleted, so 0 means no row had that id.
            int key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Motivo_incidencia find(Motivo_incidencia o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);            
            int i = 1;
            // Only the id of o is used as the key; the returned object is a new instance built
            // from the row, not o itself.
            pp.setInt(i++,o.getIdmotivo_incidencia());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            // No match returns null, the same value returned on SQLException, so callers cannot
            // tell the two apart.
            if(!rs.next()) return null;
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb) {
        // A null JoinBuilder yields an empty list, while a query failure yields null.
        if(jb==null) return new ArrayList<ModelMap>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // With no criteria values the criteria text is appended directly with no WHERE
            // inserted; with values, " WHERE " is placed between them. Example: values [5] and
            // criteria "idtipo_incidencia = ?" give the join text + " WHERE idtipo_incidencia = ?"
            // with 5 bound to parameter 1.
            if(cb==null)
                ps = conn.prepareStatement(jb.toString());
            else
                if(cb.getValuesList()==null || cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            int i = 1;
            if( cb!=null ) {
                if( cb.getValuesList()!=null ) {
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++,value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next() ){
                // Each row starts a fresh iterator over the join list, so every row is mapped
                // through the whole chain of joined daos from the first alias.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if( mm!=null ) list.add(mm);
            }
            return list;
        } catch ( Exception ex ) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Motivo_incidencia> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Motivo_incidencia o = null;
        List<Motivo_incidencia> list = new ArrayList<Motivo_incidencia>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // A null criteria runs FIND_BY_BASE unfiltered, which is what findAll relies on.
            if(cb==null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else
                if(cb.getValuesList()==null || cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            int i = 1;
            if( cb!=null ) {
                if( cb.getValuesList()!=null ) {
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++,value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while(rs.next() ){
                // getEntityFromRS reads the row the cursor is on, so it is called only after
                // rs.next() returned true.
                o = getEntityFromRS(rs);
                if( o!=null ) list.add(o);
            }
            return list;
        } catch ( SQLException ex ) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Motivo_incidencia> findAll() {
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb,String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{
            if(cb==null)
                ps = conn.prepareStatement(query);
            else
                if(cb.getValuesList()==null || cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            int i = 1;
            if( cb!=null ) {
                if( cb.getValuesList()!=null ) {
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++,value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            // A result with no row leaves rows at 0, and -1 is returned only on SQLException.
            if(rs.next()) rows = rs.getInt(1);
            return rows;
        } catch ( SQLException ex ) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts over the whole table, filtered only by cb's criteria.
        return getCount(cb,GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()) return null;
            // The java.sql.Timestamp is returned as a java.util.Date without conversion.
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Motivo_incidencia getEntityFromRS(ResultSet rs) throws SQLException{
        Motivo_incidencia o = null;
        if(rs!=null) {
            o = new Motivo_incidencia();
            o.setIdmotivo_incidencia(rs.getInt("idmotivo_incidencia"));
            o.setIdtipo_incidencia(rs.getInt("idtipo_incidencia"));
            o.setNombre(rs.getString("nombre"));
            o.setDescripcionmotivo(rs.getString("descripcionmotivo"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechahoramod(rs.getTimestamp("fechahoramod"));

            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join,Join actual) throws SQLException,InstantiationException,IllegalAccessException{
        ModelMap mc = null;
        Motivo_incidencia o = null;
        if(rs!=null && join!=null) {

            String alias = null;
            
            // On the first call actual is null and the alias comes from the first join in the
            // iterator; on chained calls the caller already consumed that join and passes it as
            // actual.
            if(actual!=null) alias = actual.getAlias();
            else
            if(join.hasNext()) { Join j = join.next();  alias = j.getAlias(); }

            o = new Motivo_incidencia();
            // Columns are read by the label "alias.column", so index is only counted up and passed
            // along, seven per table, and is never used to read a value here.
            o.setIdmotivo_incidencia(rs.getInt(alias+".idmotivo_incidencia")); index++;
            o.setIdtipo_incidencia(rs.getInt(alias+".idtipo_incidencia")); index++;
            o.setNombre(rs.getString(alias+".nombre")); index++;
            o.setDescripcionmotivo(rs.getString(alias+".descripcionmotivo")); index++;
            o.setEstatus(rs.getInt(alias+".estatus")); index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal")); index++;
            o.setFechahoramod(rs.getTimestamp(alias+".fechahoramod")); index++;

            // Chain to the dao of the next join so each one adds its model to the map
            if(join.hasNext()) {
                Join j = join.next();
                // A join without a dao class cannot continue the chain, so mapping stops with an
                // unchecked exception that findBy catches and logs.
                if(j.getDao()==null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The next dao comes from the Guice injector, so it receives its own Persistencia
                // and server through injection.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last join in the chain creates the empty map that every earlier dao then
                // adds its model to as the recursion unwinds.
                mc = new ModelMap(new HashMap<>());
            }

            // Entries are keyed by alias, so two joins with the same alias would write to the same
            // key.
            mc.addModel(alias, o);

            return mc;
        }
        return null;
    }

    // Builds an UPDATE text with only the changed columns, used as lastQuery after an edit
    private String getShortUpdate(Motivo_incidencia before, Motivo_incidencia after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE seguromercancias.motivo_incidencia SET ";        
        
        // Example: if only nombre differs, the result is "UPDATE
        // seguromercancias.motivo_incidencia SET nombre = ? WHERE idmotivo_incidencia = ?" with the
        // new name and the id as the values.
        if(before.getIdmotivo_incidencia()!=after.getIdmotivo_incidencia()) { temp += "idmotivo_incidencia = ?, "; lista.add(after.getIdmotivo_incidencia());        }
        if(before.getIdtipo_incidencia()!=after.getIdtipo_incidencia()) { temp += "idtipo_incidencia = ?, "; lista.add(after.getIdtipo_incidencia());        }
        if(!Objects.equals(before.getNombre(), after.getNombre())) { temp += "nombre = ?, "; lista.add(after.getNombre());        }
        if(!Objects.equals(before.getDescripcionmotivo(), after.getDescripcionmotivo())) { temp += "descripcionmotivo = ?, "; lista.add(after.getDescripcionmotivo());        }
        if(before.getEstatus()!=after.getEstatus()) { temp += "estatus = ?, "; lista.add(after.getEstatus());        }
        if(before.getIdpersonal()!=after.getIdpersonal()) { temp += "idpersonal = ?, "; lista.add(after.getIdpersonal());        }
        // Dates are compared with equals when the old value is not null; the else branch covers
        // the cases with a null, adding the column only when exactly one side is null, so two
        // nulls count as unchanged.
        if(before.getFechahoramod()!=null && !before.getFechahoramod().equals(after.getFechahoramod())) { temp += "fechahoramod = ?, "; lista.add(after.getFechahoramod());        }
        else    
        if(before.getFechahoramod()!=after.getFechahoramod() &&
           (before.getFechahoramod()==null || after.getFechahoramod()==null)) { temp += "fechahoramod = ?, "; lista.add(after.getFechahoramod());        }

        // Comparing with the bare prefix tells whether any column was added; if none were, the
        // result is the empty string.
        if(!temp.equals("UPDATE seguromercancias.motivo_incidencia SET ")) {
            // Removes the trailing ", " left by the last column, so "nombre = ?, " becomes "nombre
            // = ?".
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idmotivo_incidencia = ?";
            // The WHERE value is after's id, so when the id itself changed the logged text shows
            // the new id in both places.
            lista.add(after.getIdmotivo_incidencia());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else
            return "";
    }

}
