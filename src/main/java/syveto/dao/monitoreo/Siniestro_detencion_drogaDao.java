/*
 * Provides JDBC data access to the monitoreo.siniestro_detencion_droga table: insert, update,
 * delete, lookup by key, criteria searches, row counts, and mapping result rows either to
 * Siniestro_detencion_droga objects or into ModelMap entries across a chain of joined tables.
 * Every database method opens its own connection to the injected server name through Persistencia
 * and closes the result set, statement and connection in a finally block. Before executing, most
 * methods store a rendering of their statement in the shared lastQuery field, which is logged on
 * failure and can be read afterwards through getLastQuery. Failures are reported through return
 * values rather than exceptions: -1 from writes and counts, null from lookups and lists.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Siniestro_detencion_droga;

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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * Holds no per-row state; the only mutable field is lastQuery, which always reflects the most
 * recent call on this instance that set it.
 */
public class Siniestro_detencion_drogaDao implements GenericDao<Siniestro_detencion_droga> {

    protected Persistencia     persistencia;
    protected String           server;
    /**
     * Reset to an empty string at the start of each statement-building method so that a failure
     * before rendering does not log the previous call's text.
     */
    protected String           lastQuery       = "";
    private static final String GET_COUNT       = "SELECT COUNT(*) FROM monitoreo.siniestro_detencion_droga";
    private static final String FIND_BY_BASE    = "SELECT * FROM monitoreo.siniestro_detencion_droga";
    private static final String FIND_BY_ID      = "SELECT * FROM monitoreo.siniestro_detencion_droga WHERE idsiniestro_detencion_droga = ? ";
    /**
     * No column list is given, so the leading null and the twelve placeholders must follow the
     * table's physical column order; the null fills the key column so the database assigns it.
     */
    private static final String INSERT          = "INSERT INTO monitoreo.siniestro_detencion_droga VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE          = "DELETE FROM monitoreo.siniestro_detencion_droga WHERE idsiniestro_detencion_droga = ? ";
    /**
     * Twelve SET placeholders followed by the key in the WHERE clause, thirteen parameters in all,
     * bound in exactly this order by edit.
     */
    private static final String UPDATE          = "UPDATE monitoreo.siniestro_detencion_droga SET idsiniestro_unidad = ?, puesta_a = ?, idoperador = ?, ministerio_publico = ?, numero_mesa = ?, numero_tel = ?, nextel_id = ?, averiguacion = ?, mercancia = ?, observaciones = ?, lugar_detencion = ?, cantidad = ? WHERE idsiniestro_detencion_droga = ?";

    /**
     * Guice supplies the connection factory and the server name bound under "Server13"; that name
     * is passed to persistencia.connect on every call.
     */
    @Inject
    public Siniestro_detencion_drogaDao (Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * The twelve bind calls below must match the placeholder order in INSERT, since the statement
     * carries no column names.
     */
    @Override
    public long create (Siniestro_detencion_droga o){
    	lastQuery = "";
    	PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn =  persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsiniestro_unidad());
            pp.setString(i++, o.getPuesta_a());
            pp.setInt(i++, o.getIdoperador());
            pp.setString(i++, o.getMinisterio_publico());
            pp.setString(i++, o.getNumero_mesa());
            pp.setString(i++, o.getNumero_tel());
            pp.setString(i++, o.getNextel_id());
            pp.setString(i++, o.getAveriguacion());
            pp.setString(i++, o.getMercancia());
            pp.setString(i++, o.getObservaciones());
            pp.setString(i++, o.getLugar_detencion());
            pp.setInt(i++, o.getCantidad());
            // Rendered before execution so the logged text is available if executeUpdate throws.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            // key first holds the affected-row count and is replaced by the generated id when the
            // driver returns one; a row created with id 57 yields 57, and with no generated key
            // the count 1 is returned.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Loads the stored row first; if no row has that id, or the lookup fails and returns null, the
     * method returns -1 without issuing an UPDATE.
     */
    @Override
    public int edit (Siniestro_detencion_droga obj) {
    	lastQuery = "";
    	// find overwrites lastQuery with its SELECT, which the UPDATE rendering below then
    	// replaces.
    	Siniestro_detencion_droga original = find( obj );
        if ( original != null) {
            Siniestro_detencion_droga o  = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn =  persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdsiniestro_unidad());
                pp.setString(i++, o.getPuesta_a());
                pp.setInt(i++, o.getIdoperador());
                pp.setString(i++, o.getMinisterio_publico());
                pp.setString(i++, o.getNumero_mesa());
                pp.setString(i++, o.getNumero_tel());
                pp.setString(i++, o.getNextel_id());
                pp.setString(i++, o.getAveriguacion());
                pp.setString(i++, o.getMercancia());
                pp.setString(i++, o.getObservaciones());
                pp.setString(i++, o.getLugar_detencion());
                pp.setInt(i++, o.getCantidad());
                // The thirteenth parameter is the key for the WHERE clause; every other column is
                // written from obj, including unchanged ones.
                pp.setInt(i++, o.getIdsiniestro_detencion_droga() );
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more, so after any normal completion
                // lastQuery is replaced by a statement naming only the changed columns, or by an
                // empty string when nothing differed.
                if ( key >= 0 ) {
                	lastQuery = getShortUpdate(original, o);
                }
                // Returns the number of updated rows, which is 0 if the row was deleted between
                // the find above and this update.
                return key;
            } catch (SQLException ex) {
            	LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            return -1;
        }
    }

    /**
     * Only the key of the argument is read; the result is the number of rows deleted, 0 when no
     * row had that id.
     */
    @Override
    public int remove (Siniestro_detencion_droga o) {
    	lastQuery = "";
    	PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn =  persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsiniestro_detencion_droga());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only the key of the argument is read; a matching row is returned as a new object built by
     * getEntityFromRS, and null is returned both for no match and for an SQLException, so callers
     * cannot tell the two apart.
     */
    @Override
    public  Siniestro_detencion_droga find (Siniestro_detencion_droga o) {
    	lastQuery = "";
    	PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn =  persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsiniestro_detencion_droga());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null JoinBuilder returns an empty list before any connection is opened; otherwise the
     * join's SQL text is the base statement and each row becomes one ModelMap.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if ( jb == null )
            return new ArrayList<ModelMap>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn =  persistencia.connect(server);
        try {
            // Three forms: no criteria runs the join SQL alone; criteria with bound values gets "
            // WHERE " inserted; criteria with a null or empty value list is appended directly, so
            // its text must supply its own leading space and keywords.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    // Values are bound positionally from 1 in list order, so their order must
                    // match the placeholders produced by getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while ( rs.next() ) {
                // A fresh iterator is taken for every row so that the join chain starts at its
                // first Join each time; mapping starts at index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if ( mm != null ) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same three-way statement construction as the join variant, but over the whole table with
     * each row mapped through getEntityFromRS.
     */
    @Override
    public List<Siniestro_detencion_droga> findBy (CriteriaBuilder cb) {
    	lastQuery = "";
    	Siniestro_detencion_droga o = null;
        List<Siniestro_detencion_droga> list = new ArrayList<Siniestro_detencion_droga>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn =  persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }else
                lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            } else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while ( rs.next() ) {
                o = getEntityFromRS(rs);
                if ( o != null ) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null CriteriaBuilder selects every row of the table with no WHERE clause.
     */
    @Override
    public List<Siniestro_detencion_droga> findAll () {
        return findBy(null);
    }

    /**
     * query is used as the statement prefix, and the count is read from column 1 of the first row,
     * 0 if no row comes back; for example, with criteria text "idoperador = ?" and values [5], the
     * statement becomes the query followed by " WHERE idoperador = ?" with 5 bound.
     */
    @Override
    public int getCount (CriteriaBuilder cb,String query) {
    	lastQuery = "";
    	PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn =  persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                   lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }else
                    lastQuery = query + cb.getPreparedCriteria();
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if ( rs.next() ) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of this table by supplying GET_COUNT as the prefix.
     */
    @Override
    public int getCount (CriteriaBuilder cb){
    	return getCount(cb,GET_COUNT);
    }

    /**
     * Counts every row, since a null CriteriaBuilder adds no WHERE clause.
     */
    @Override
    public int getCount (){
    	return getCount(null);
    }

    /**
     * Reads the time from the database server's clock rather than the JVM's; lastQuery is left
     * untouched and the literal SQL is logged on failure.
     */
    @Override
    public Date getCurrentDate () {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn =  persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if ( !rs.next() ) {
                return null;
            }
            // java.sql.Timestamp extends java.util.Date, so the value is returned without
            // conversion.
            Date o = rs.getTimestamp(1);
            return o;
        } catch ( SQLException ex ) {
        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the row the cursor currently points at, so the caller must already have called next();
     * columns are read by unqualified name, which fits the single-table SELECT * statements.
     */
    @Override
    public Siniestro_detencion_droga getEntityFromRS (ResultSet rs) throws SQLException {
        Siniestro_detencion_droga o = null;
        if ( rs != null ){
            o = new Siniestro_detencion_droga();
            o.setIdsiniestro_detencion_droga(rs.getInt("idsiniestro_detencion_droga"));
            o.setIdsiniestro_unidad(rs.getInt("idsiniestro_unidad"));
            o.setPuesta_a(rs.getString("puesta_a"));
            o.setIdoperador(rs.getInt("idoperador"));
            o.setMinisterio_publico(rs.getString("ministerio_publico"));
            o.setNumero_mesa(rs.getString("numero_mesa"));
            o.setNumero_tel(rs.getString("numero_tel"));
            o.setNextel_id(rs.getString("nextel_id"));
            o.setAveriguacion(rs.getString("averiguacion"));
            o.setMercancia(rs.getString("mercancia"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setLugar_detencion(rs.getString("lugar_detencion"));
            o.setCantidad(rs.getInt("cantidad"));
            return o;
        }
        return null;
    }

    /**
     * Maps one row of a joined query; columns are read under labels of the form alias.column, so
     * the join SQL must expose them under those labels, and a null result set or iterator yields
     * null, which findBy skips.
     */
    @Override
    public ModelMap getMapFromRS (ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Siniestro_detencion_droga o = null;
        if ( rs != null && join != null ){
            String alias = null;
            // When called from another DAO in the chain, actual is the Join that selected this
            // class; on the first call it is null and the first Join is taken from the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Siniestro_detencion_droga();
            o.setIdsiniestro_detencion_droga(rs.getInt(alias + ".idsiniestro_detencion_droga"));
            // index advances once per column read, thirteen in all, and the advanced value is
            // passed to the next DAO in the chain.
            index++;
            o.setIdsiniestro_unidad(rs.getInt(alias + ".idsiniestro_unidad"));
            index++;
            o.setPuesta_a(rs.getString(alias + ".puesta_a"));
            index++;
            o.setIdoperador(rs.getInt(alias + ".idoperador"));
            index++;
            o.setMinisterio_publico(rs.getString(alias + ".ministerio_publico"));
            index++;
            o.setNumero_mesa(rs.getString(alias + ".numero_mesa"));
            index++;
            o.setNumero_tel(rs.getString(alias + ".numero_tel"));
            index++;
            o.setNextel_id(rs.getString(alias + ".nextel_id"));
            index++;
            o.setAveriguacion(rs.getString(alias + ".averiguacion"));
            index++;
            o.setMercancia(rs.getString(alias + ".mercancia"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setLugar_detencion(rs.getString(alias + ".lugar_detencion"));
            index++;
            o.setCantidad(rs.getInt(alias + ".cantidad"));
            index++;
            // If more joins remain, the next Join's DAO class is obtained from the injector and
            // called with the same result set, the same iterator and that Join, so each DAO
            // consumes one Join; when this DAO is the last, it creates the empty ModelMap that the
            // calls before it add their models to on the way back.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // Raised as an unchecked exception, which the join findBy catches and turns
                    // into a null result.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // Stores this row's model under its alias, so a two-join chain with aliases a and b
            // returns one map holding both models.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a logging statement listing only the columns whose values differ; int fields are
     * compared with != and strings with Objects.equals, so two null strings count as equal. For
     * example, if only cantidad changes from 3 to 5, the rendered statement sets cantidad alone,
     * bound to 5, followed by the key.
     */
    private String getShortUpdate(Siniestro_detencion_droga before,Siniestro_detencion_droga after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE monitoreo.siniestro_detencion_droga SET ";
        if (before.getIdsiniestro_detencion_droga() != after.getIdsiniestro_detencion_droga()) {
            temp += "idsiniestro_detencion_droga = ?, ";
            lista.add(after.getIdsiniestro_detencion_droga());
        }
        if (before.getIdsiniestro_unidad()!= after.getIdsiniestro_unidad()) {
            temp += "idsiniestro_unidad = ?, ";
            lista.add(after.getIdsiniestro_unidad());
        }
        if (!Objects.equals(before.getPuesta_a(), after.getPuesta_a())) {
            temp += "puesta_a = ?, ";
            lista.add(after.getPuesta_a());
        }
        if (before.getIdoperador() != after.getIdoperador()) {
            temp += "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        if (!Objects.equals(before.getMinisterio_publico(), after.getMinisterio_publico())) {
            temp += "ministerio_publico = ?, ";
            lista.add(after.getMinisterio_publico());
        }
        if (!Objects.equals(before.getNumero_mesa(), after.getNumero_mesa())) {
            temp += "numero_mesa = ?, ";
            lista.add(after.getNumero_mesa());
        }
        if (!Objects.equals(before.getNumero_tel(), after.getNumero_tel())) {
            temp += "numero_tel = ?, ";
            lista.add(after.getNumero_tel());
        }
        if (!Objects.equals(before.getNextel_id(), after.getNextel_id())) {
            temp += "nextel_id = ?, ";
            lista.add(after.getNextel_id());
        }
        if (!Objects.equals(before.getAveriguacion(), after.getAveriguacion())) {
            temp += "averiguacion = ?, ";
            lista.add(after.getAveriguacion());
        }
        if (!Objects.equals(before.getMercancia(), after.getMercancia())) {
            temp += "mercancia = ?, ";
            lista.add(after.getMercancia());
        }
        if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (!Objects.equals(before.getLugar_detencion(), after.getLugar_detencion())) {
            temp += "lugar_detencion = ?, ";
            lista.add(after.getLugar_detencion());
        }
        if (before.getCantidad() != after.getCantidad()) {
            temp += "cantidad = ?, ";
            lista.add(after.getCantidad());
        }
        if(!temp.equals("UPDATE monitoreo.siniestro_detencion_droga SET ")){
            // Strips the trailing ", " left by the last appended column before adding the WHERE
            // clause and its key value.
            temp = temp.substring(0, temp.length() - 2);
            temp+= " WHERE idsiniestro_detencion_droga = ?";
            lista.add(after.getIdsiniestro_detencion_droga());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string means no column differed; the prefix comparison above relies on this
        // literal matching the initial value of temp exactly.
        return "";
    }

}
