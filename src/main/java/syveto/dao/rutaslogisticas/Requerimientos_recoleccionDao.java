/*
 * Reads and writes rows of rutaslogisticas.requerimientos_recoleccion through plain JDBC, mapping
 * each row to a Requerimientos_recoleccion and back. Every public operation opens its own
 * connection from persistencia for the injected server name, binds parameters in a fixed column
 * order, stores the rendered SQL in lastQuery, and closes result set, statement and connection in
 * a finally block. SQL failures are logged together with that SQL and reported as -1 or null
 * instead of being thrown. edit reads the stored row through find first, so that afterwards
 * lastQuery can show an UPDATE of only the columns that changed. findBy with a JoinBuilder passes
 * each row along a chain of DAOs through getMapFromRS.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Requerimientos_recoleccion;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class Requerimientos_recoleccionDao implements GenericDao<Requerimientos_recoleccion> {
    
    /**
     * Source of connections; each call asks it for a new connection using the server name.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Reset to "" at the start of each operation and then filled with that call's SQL, so it only
     * ever describes the most recent call on this instance.
     */
    protected String lastQuery = "";
    /**
     * When true, create uses INSERT IGNORE. The flag stays set for every later create on this
     * instance until setIGNORE changes it.
     */
    protected boolean IGNORE = false;

    /**
     * Guice supplies the server name bound under "Server23"; the instance starts in plain-INSERT
     * mode.
     */
    @Inject
    public Requerimientos_recoleccionDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        IGNORE = false;
    }

    /**
     * Gives the SQL of the last call with its parameters inlined by DBUtils, or "" if that call
     * failed before the query was rendered.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Base query for getCount(cb); criteria are appended to it by the same rules as in findBy.
     */
    private static final String GET_COUNT =
            "SELECT COUNT(*) FROM rutaslogisticas.requerimientos_recoleccion";
    
    private static final String FIND_BY_BASE =
            "SELECT "
            + "* FROM rutaslogisticas.requerimientos_recoleccion";
    
    private static final String FIND_BY_ID =
            "SELECT "
            + "* FROM rutaslogisticas.requerimientos_recoleccion WHERE id_recoleccion = ? ";
    
    /**
     * Has no column list, so the values must follow the table's column order. The leading null
     * lets the database assign id_recoleccion, and the 13 placeholders match the bind order in
     * create.
     */
    private static final String INSERT =
            "INSERT INTO rutaslogisticas.requerimientos_recoleccion VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    private static final String INSERT_IGNORE =
            "INSERT IGNORE INTO rutaslogisticas.requerimientos_recoleccion VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    
    private static final String DELETE =
            "DELETE FROM rutaslogisticas.requerimientos_recoleccion WHERE id_recoleccion = ? ";
    
    /**
     * Thirteen SET placeholders are followed by the id as the 14th parameter, which is the exact
     * bind order in edit.
     */
    private static final String UPDATE =
            "UPDATE rutaslogisticas.requerimientos_recoleccion SET cliente = ?, tipo_unidad = ?, quimico = ?, requisitos = ?, fecha_sol = ?, hora_sol = ?, fecha_carga = ?, hora_carga = ?, observaciones = ?, estatus = ?, id_oficina = ?, id_personal = ?, fecha_mod = ? WHERE id_recoleccion = ?";
    
    @Override
    public long create(Requerimientos_recoleccion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(isIGNORE()){
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            } else{
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getCliente() );
            pp.setInt(i++, o.getTipo_unidad() );
            pp.setInt(i++, o.getQuimico() );
            pp.setString(i++, o.getRequisitos() );
            // Each java.util date is narrowed to the java.sql type of its column; a null field is
            // bound as SQL NULL.
            pp.setDate(i++, o.getFecha_sol() != null ? new java.sql.Date(o.getFecha_sol().getTime()) : null );
            pp.setTime(i++, o.getHora_sol() != null ? new Time(o.getHora_sol().getTime()) : null );
            pp.setDate(i++, o.getFecha_carga() != null ? new java.sql.Date(o.getFecha_carga().getTime()) : null );
            pp.setTime(i++, o.getHora_carga() != null ? new Time(o.getHora_carga().getTime()) : null );
            pp.setString(i++, o.getObservaciones() );
            pp.setInt(i++, o.getEstatus() );
            pp.setString(i++, o.getId_oficina() );
            pp.setInt(i++, o.getId_personal() );
            pp.setTimestamp(i++, o.getFecha_mod() != null ? new Timestamp(o.getFecha_mod().getTime()) : null );
            // Renders the query before it runs, so that a failing statement is logged with the
            // values it was sent.
            if(isIGNORE()){
                lastQuery = DBUtils.getQueryFromprepareStatement( INSERT_IGNORE, pp.getParamLIst() );
            } else{
                lastQuery = DBUtils.getQueryFromprepareStatement( INSERT, pp.getParamLIst() );
            }
            // key starts as the update count and is replaced by the generated key when the driver
            // returns one. For example, an insert that gets id 42 returns 42; if no key comes
            // back, the count itself is returned.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if( rs.next() ) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int edit(Requerimientos_recoleccion obj ) {
        lastQuery = "";
        Requerimientos_recoleccion o = null;
        o = obj;
        // Loads the stored row by id; it is both the existence check and the "before" image for
        // getShortUpdate. If it is null, no UPDATE is sent.
        Requerimientos_recoleccion original = find(o);
        if (original != null) {
            PreparedStatement ps= null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getCliente() );
                pp.setInt(i++, o.getTipo_unidad() );
                pp.setInt(i++, o.getQuimico() );
                pp.setString(i++, o.getRequisitos() );
                pp.setDate(i++, o.getFecha_sol() != null ? new java.sql.Date(o.getFecha_sol().getTime()) : null );
                pp.setTime(i++, o.getHora_sol() != null ? new Time(o.getHora_sol().getTime()) : null );
                pp.setDate(i++, o.getFecha_carga() != null ? new java.sql.Date(o.getFecha_carga().getTime()) : null );
                pp.setTime(i++, o.getHora_carga() != null ? new Time(o.getHora_carga().getTime()) : null );
                pp.setString(i++, o.getObservaciones() );
                pp.setInt(i++, o.getEstatus() );
                pp.setString(i++, o.getId_oficina() );
                pp.setInt(i++, o.getId_personal() );
                pp.setTimestamp(i++, o.getFecha_mod() != null ? new Timestamp(o.getFecha_mod().getTime()) : null );
                // The id is bound last because it fills the WHERE placeholder after the 13 SET
                // values.
                pp.setInt(i++, o.getId_recoleccion() );
                lastQuery = DBUtils.getQueryFromprepareStatement( UPDATE, pp.getParamLIst() );
                int key = ps.executeUpdate();
                // executeUpdate does not return a negative count, so after any successful update
                // lastQuery is replaced. The new value is the short form listing only changed
                // columns, or "" if nothing differed from the stored row.
                if ( key >= 0 ) {
                    lastQuery = getShortUpdate( original, o );
                }
                // Can be 0 if the row was deleted between the find and this update.
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Requerimientos_recoleccion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_recoleccion() );
            lastQuery = DBUtils.getQueryFromprepareStatement( DELETE, pp.getParamLIst() );
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Requerimientos_recoleccion find(Requerimientos_recoleccion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_recoleccion() );
            lastQuery = DBUtils.getQueryFromprepareStatement( FIND_BY_ID, pp.getParamLIst() );
            rs = ps.executeQuery();
            if( !rs.next() ) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // There are three shapes. With no criteria, the join SQL runs alone. With bound
            // values, " WHERE " and the criteria are added. Otherwise the criteria text is
            // appended directly, so any keyword or spacing it needs must come from
            // getPreparedCriteria itself.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if(cb.getValuesList() != null) {
                    // Values are bound in list order starting at placeholder 1, so their order
                    // must match the placeholders in the criteria text.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }    
            } else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is taken for each row, so every row walks the join chain from
                // its first join. The column counter starts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public List<Requerimientos_recoleccion> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Requerimientos_recoleccion o = null;
        List<Requerimientos_recoleccion> list = new ArrayList<Requerimientos_recoleccion>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if( cb == null ) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if( cb.getValuesList() != null && !cb.getValuesList().isEmpty() ) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if( cb != null ) {
                if(cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement( FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
                } else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }    
            } else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if( o != null ) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Requerimientos_recoleccion> findAll() {
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if( cb == null ) {
                ps = conn.prepareStatement(query);
            } else if( cb.getValuesList() != null && !cb.getValuesList().isEmpty() ) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if( cb != null ) {
                if(cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement( query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
                } else{
                    lastQuery = query + cb.getPreparedCriteria();
                }    
            } else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if( !rs.next() ) {
                return rows;
            }
            rows = rs.getInt(1);
            return rows;
        } catch( SQLException ex ) {
            LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return  getCount( cb, GET_COUNT );
    }

    @Override
    public int getCount() {
        return  getCount( null );
    }
    
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if( !rs.next() ) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog( getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace() );
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Requerimientos_recoleccion getEntityFromRS(ResultSet rs) throws SQLException {
        Requerimientos_recoleccion o = null;
        if( rs != null ) {
            o = new Requerimientos_recoleccion();
            o.setId_recoleccion( rs.getInt("id_recoleccion") );
            o.setCliente( rs.getInt("cliente") );
            o.setTipo_unidad( rs.getInt("tipo_unidad") );
            o.setQuimico( rs.getInt("quimico") );
            o.setRequisitos( rs.getString("requisitos") );
            o.setFecha_sol( rs.getDate("fecha_sol") );
            o.setHora_sol( rs.getTime("hora_sol") );
            o.setFecha_carga( rs.getDate("fecha_carga") );
            o.setHora_carga( rs.getTime("hora_carga") );
            o.setObservaciones( rs.getString("observaciones") );
            o.setEstatus( rs.getInt("estatus") );
            o.setId_oficina( rs.getString("id_oficina") );
            o.setId_personal( rs.getInt("id_personal") );
            o.setFecha_mod( rs.getTimestamp("fecha_mod") );
        } else{
            return null;
        }
        return o;
    }
    
    @Override
    @SuppressWarnings("unchecked")
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Requerimientos_recoleccion o = null;
        Join j = null;
        if (rs != null && join != null) {
            String alias = null;
            // A later link in the chain receives its Join as actual; the first link takes its Join
            // from the iterator instead.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                j = join.next();
                alias = j.getAlias();
            }
            o = new Requerimientos_recoleccion();
            // Lookups use the alias-qualified label, so the join SQL must expose this table's
            // columns under those labels.
            o.setId_recoleccion(rs.getInt(alias + ".id_recoleccion"));
            // index counts the 14 columns this entity consumes and is passed to the next DAO. The
            // reads themselves go by label, not by position.
            index++;
            o.setCliente(rs.getInt(alias + ".cliente"));
            index++;
            o.setTipo_unidad(rs.getInt(alias + ".tipo_unidad"));
            index++;
            o.setQuimico(rs.getInt(alias + ".quimico"));
            index++;
            o.setRequisitos(rs.getString(alias + ".requisitos"));
            index++;
            o.setFecha_sol(rs.getDate(alias + ".fecha_sol"));
            index++;
            o.setHora_sol(rs.getTime(alias + ".hora_sol"));
            index++;
            o.setFecha_carga(rs.getDate(alias + ".fecha_carga"));
            index++;
            o.setHora_carga(rs.getTime(alias + ".hora_carga"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setId_oficina(rs.getString(alias + ".id_oficina"));
            index++;
            o.setId_personal(rs.getInt(alias + ".id_personal"));
            index++;
            o.setFecha_mod(rs.getTimestamp(alias + ".fecha_mod"));
            index++;
            // The next Join names the DAO class that maps its table. That class is resolved
            // through the Guice injector and continues with the same row and the same iterator,
            // recursing until the joins run out.
            if (join.hasNext()) {
                j = join.next();
                if (j.getDao() == null) {
                    // Raised before any lookup, because the DAO class is required to resolve the
                    // next mapper.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last link in the chain creates the map that every earlier link adds its
                // entity to.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a rendered UPDATE that sets only the columns whose values differ between before and
     * after, keyed by after's id. For example, if only cliente went from 3 to 5, the result is
     * "UPDATE ... SET cliente = 5 WHERE id_recoleccion = <id>" with values inlined by DBUtils.
     * Returns "" when nothing differs.
     */
    private String getShortUpdate(final Requerimientos_recoleccion before, final Requerimientos_recoleccion after ) throws SQLException{
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE rutaslogisticas.requerimientos_recoleccion SET ";
        if( before.getId_recoleccion() != after.getId_recoleccion() ) {
            temp += "id_recoleccion = ?, ";
            lista.add( after.getId_recoleccion() );
        }
        if( before.getCliente() != after.getCliente() ) {
            temp += "cliente = ?, ";
            lista.add( after.getCliente() );
        }
        if( before.getTipo_unidad() != after.getTipo_unidad() ) {
            temp += "tipo_unidad = ?, ";
            lista.add( after.getTipo_unidad() );
        }
        if( before.getQuimico() != after.getQuimico() ) {
            temp += "quimico = ?, ";
            lista.add( after.getQuimico() );
        }
        // Objects.equals treats two nulls as equal and one null as a change.
        if( !Objects.equals( before.getRequisitos(), after.getRequisitos() ) ) {
            temp += "requisitos = ?, ";
            lista.add( after.getRequisitos() );
        }
        // The first branch covers a non-null before value that differs from after, including an
        // after value of null. The second covers a before value of null with a non-null after,
        // since the references then differ and one side is null. Two nulls match neither branch.
        // The same pattern is used for the other temporal columns below.
        if( before.getFecha_sol() != null && !before.getFecha_sol().equals( after.getFecha_sol() ) ) {
            temp += "fecha_sol = ?, ";
            lista.add( after.getFecha_sol() );
        } else if( before.getFecha_sol() != after.getFecha_sol() && ( before.getFecha_sol() == null || after.getFecha_sol() == null ) ) {
            temp += "fecha_sol = ?, ";
            lista.add( after.getFecha_sol() );
        }
        if( before.getHora_sol() != null && !before.getHora_sol().equals( after.getHora_sol() ) ) {
            temp += "hora_sol = ?, ";
            lista.add( after.getHora_sol() );
        } else if( before.getHora_sol() != after.getHora_sol() && ( before.getHora_sol() == null || after.getHora_sol() == null ) ) {
            temp += "hora_sol = ?, ";
            lista.add( after.getHora_sol() );
        }
        if( before.getFecha_carga() != null && !before.getFecha_carga().equals( after.getFecha_carga() ) ) {
            temp += "fecha_carga = ?, ";
            lista.add( after.getFecha_carga() );
        } else if( before.getFecha_carga() != after.getFecha_carga() && ( before.getFecha_carga() == null || after.getFecha_carga() == null ) ) {
            temp += "fecha_carga = ?, ";
            lista.add( after.getFecha_carga() );
        }
        if( before.getHora_carga() != null && !before.getHora_carga().equals( after.getHora_carga() ) ) {
            temp += "hora_carga = ?, ";
            lista.add( after.getHora_carga() );
        } else if( before.getHora_carga() != after.getHora_carga() && ( before.getHora_carga() == null || after.getHora_carga() == null ) ) {
            temp += "hora_carga = ?, ";
            lista.add( after.getHora_carga() );
        }
        if( !Objects.equals( before.getObservaciones(), after.getObservaciones() ) ) {
            temp += "observaciones = ?, ";
            lista.add( after.getObservaciones() );
        }
        if( before.getEstatus() != after.getEstatus() ) {
            temp += "estatus = ?, ";
            lista.add( after.getEstatus() );
        }
        if( !Objects.equals( before.getId_oficina(), after.getId_oficina() ) ) {
            temp += "id_oficina = ?, ";
            lista.add( after.getId_oficina() );
        }
        if( before.getId_personal() != after.getId_personal() ) {
            temp += "id_personal = ?, ";
            lista.add( after.getId_personal() );
        }
        if( before.getFecha_mod() != null && !before.getFecha_mod().equals( after.getFecha_mod() ) ) {
            temp += "fecha_mod = ?, ";
            lista.add( after.getFecha_mod() );
        } else if( before.getFecha_mod() != after.getFecha_mod() && ( before.getFecha_mod() == null || after.getFecha_mod() == null ) ) {
            temp += "fecha_mod = ?, ";
            lista.add( after.getFecha_mod() );
        }
        // If the text still equals the bare prefix, no column changed. Otherwise substring drops
        // the trailing ", " left by the last SET entry before the WHERE is added, and the id is
        // appended last to match that placeholder.
        if( !temp.equals("UPDATE rutaslogisticas.requerimientos_recoleccion SET ") ) { 
            temp = temp.substring( 0, temp.length() - 2 );
            temp += " WHERE id_recoleccion = ?";
            lista.add( after.getId_recoleccion() );
            return DBUtils.getQueryFromprepareStatement( temp, lista );
        }
        return "";
    }

    /**
     * Reports whether create will use INSERT IGNORE.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Switches create between INSERT IGNORE and plain INSERT for all later calls on this instance.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
