/*
 * Reads and writes rows of the ventascallcenter.archivoscallcenter table over JDBC and maps them
 * to Archivoscallcenter objects or to join-keyed ModelMaps. Each public operation asks
 * persistencia for a new connection to the injected server and prepares one statement. It binds
 * values through PreparedParams or setObject and closes the result set, statement and connection
 * in its finally block. SQL failures are logged and returned as -1 or null instead of being
 * thrown. The lastQuery field is shared by all methods: each call resets it and then stores the
 * SQL text with its values filled in, so getLastQuery reports only the most recent call on this
 * instance.
 */
package syveto.dao.ventascallcenter;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.ventascallcenter.Archivoscallcenter;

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
import java.util.Objects;
import java.util.logging.Level;

public class ArchivoscallcenterDao implements GenericDao<Archivoscallcenter> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL of the latest call with its parameters filled in, for logging; it is set
     * before execution, so a failed statement is still logged with its text.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM ventascallcenter.archivoscallcenter"; 
    private static final String FIND_BY_BASE = "SELECT * FROM ventascallcenter.archivoscallcenter";
    private static final String FIND_BY_ID = "SELECT * FROM ventascallcenter.archivoscallcenter WHERE idarchivo = ? ";
    /**
     * There is no column list, so the placeholders must follow the table's column order; the
     * leading null leaves idarchivo to the database, and create reads it back as a generated key.
     */
    private static final String INSERT = "INSERT INTO ventascallcenter.archivoscallcenter VALUES (null,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM ventascallcenter.archivoscallcenter WHERE idarchivo = ? ";
    /**
     * The six data columns take placeholders 1 to 6 and the key idarchivo takes 7, which is the
     * order edit binds them in.
     */
    private static final String UPDATE = "UPDATE ventascallcenter.archivoscallcenter SET idfoliopreventa = ?, ruta = ?, fecha = ?, hora = ?, nombrearchivo = ?, estatus = ? WHERE idarchivo = ?";
    
    @Inject
    public ArchivoscallcenterDao( Persistencia persistencia, @Named("Server23") String server ) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After a successful edit this holds the shortened UPDATE from getShortUpdate rather than the
     * full statement, and it is empty when no column changed.
     */
    public String getLastQuery() {
        return this.lastQuery;
    }    

    @Override
    public long create(Archivoscallcenter o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(INSERT,PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // The counter advances once per bind, so each setter call must stay in the placeholder
            // order of INSERT.
            int i = 1;
            pp.setInt(i++, o.getIdfoliopreventa());
            pp.setString(i++, o.getRuta());
            // java.util values become java.sql Date and Time through their millisecond value, and
            // a null field is bound as SQL NULL.
            pp.setDate(i++, o.getFecha() != null ? new Date( o.getFecha().getTime() ) : null );
            pp.setTime(i++, o.getHora() != null ? new Time( o.getHora().getTime() ) : null );
            pp.setString(i++, o.getNombrearchivo());
            pp.setInt(i++, o.getEstatus());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next())
                key = rs.getLong(1);
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery , Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Archivoscallcenter obj) {
        this.lastQuery = "";
        Archivoscallcenter original = find(obj);
        if( original != null ) {
            Archivoscallcenter o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(this.server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdfoliopreventa());
                pp.setString(i++, o.getRuta());
                pp.setDate(i++, o.getFecha() != null ? new Date( o.getFecha().getTime() ) : null );
                pp.setTime(i++, o.getHora() != null ? new Time( o.getHora().getTime() ) : null );
                pp.setString(i++, o.getNombrearchivo());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdarchivo());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate's row count is zero or more, so each successful run replaces
                // lastQuery with the diff against the row read before the update.
                if( key >= 0 )
                    this.lastQuery = this.getShortUpdate( original , o );
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery , Thread.currentThread().getStackTrace());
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
    public int remove(Archivoscallcenter o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdarchivo());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery , Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Archivoscallcenter find(Archivoscallcenter o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdarchivo());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = this.getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery , Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * The JoinBuilder's text supplies the SELECT and FROM part. The criteria are appended after "
     * WHERE " only when they carry bound values; otherwise they are appended as they are, so they
     * can carry trailing clauses. A null jb gives an empty list, while any failure gives null.
     * Failures include the RuntimeException from getMapFromRS, which is caught here because the
     * catch is on Exception.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if( jb == null )
            return new ArrayList<>();
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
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
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                } else {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Every row restarts at column index 1 with a fresh iterator over the join list
                // and no current join, so the first join supplies the first alias.
                mm = this.getMapFromRS(rs,1,jb.getJoinList().iterator(), null );
                if( mm != null )
                   list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery , Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }        
    }
    
    @Override
    public List<Archivoscallcenter> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Archivoscallcenter o = null;
        List<Archivoscallcenter> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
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
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                } else {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = this.getEntityFromRS(rs);
                if( o != null )
                   list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery , Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Archivoscallcenter> findAll() {
        return this.findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(this.server);
        try {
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
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                } else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery , Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table that match cb, or all rows when cb is null.
        return this.getCount( cb , GET_COUNT );
    }

    @Override
    public int getCount() {
        return this.getCount( null );
    }   

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next())
                return null;
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP" , Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Archivoscallcenter getEntityFromRS(ResultSet rs) throws SQLException {
        Archivoscallcenter o = null;
        if( rs != null ) {
            o = new Archivoscallcenter();
            o.setIdarchivo( rs.getInt("idarchivo") );
            o.setIdfoliopreventa( rs.getInt("idfoliopreventa") );
            o.setRuta( rs.getString("ruta") );
            o.setFecha( rs.getDate("fecha") );
            o.setHora( rs.getTime("hora") );
            o.setNombrearchivo( rs.getString("nombrearchivo") );
            o.setEstatus( rs.getInt("estatus") );
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Archivoscallcenter o = null;
        if (rs != null && join != null) {
            String alias = null;
            if(actual != null)
                alias = actual.getAlias();
            else if( join.hasNext() ) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Archivoscallcenter();
            o.setIdarchivo( rs.getInt( alias + ".idarchivo") );
            // index counts the seven columns read and is handed on to the next DAO, but values
            // here are fetched by label, not by position.
            index++;
            o.setIdfoliopreventa( rs.getInt( alias + ".idfoliopreventa") );
            index++;
            o.setRuta( rs.getString( alias + ".ruta") );
            index++;
            o.setFecha( rs.getDate( alias + ".fecha") );
            index++;
            o.setHora( rs.getTime( alias + ".hora") );
            index++;
            o.setNombrearchivo( rs.getString( alias + ".nombrearchivo") );
            index++;
            o.setEstatus( rs.getInt( alias + ".estatus") );
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class cannot be mapped, so this aborts the whole row;
                // findBy catches the exception and returns null.
                if( j.getDao() == null )
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder." );                
                GenericDao dao = InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
	            // The last join in the chain owns the map creation, and every earlier level only
	            // adds its model to it.
	            mc = new ModelMap(new HashMap<String, Object>());
	        }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds log text for an UPDATE that lists only the columns whose values differ between the
     * two objects, with the values filled in by DBUtils. It returns an empty string when nothing
     * differs. For example, if ruta changed from "a" to "b" and nothing else changed, it gives the
     * rendered form of UPDATE ... SET ruta = ? WHERE idarchivo = ? with "b" and the id.
     */
    private String getShortUpdate( Archivoscallcenter before , Archivoscallcenter after ) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE ventascallcenter.archivoscallcenter SET ";
        if( before.getIdarchivo() != after.getIdarchivo() ) {
            temp += "idarchivo = ?, ";
            lista.add(after.getIdarchivo());            
        }
        if( before.getIdfoliopreventa() != after.getIdfoliopreventa() ) {
            temp += "idfoliopreventa = ?, ";
            lista.add(after.getIdfoliopreventa());            
        }
        if( !Objects.equals(before.getRuta(), after.getRuta()) ) {
            temp += "ruta = ?, ";
            lista.add(after.getRuta());            
        }
        // The first branch covers a non-null old date that differs, including a new value of null.
        // The second covers an old null replaced by a value. Two nulls count as unchanged.
        if( (before.getFecha() != null) && !before.getFecha().equals(after.getFecha()) ) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());            
        } else if( before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null) ) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());            
        }
        if( (before.getHora() != null) && !before.getHora().equals(after.getHora()) ) {
            temp += "hora = ?, ";
            lista.add(after.getHora());            
        } else if( before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null) ) {
            temp += "hora = ?, ";
            lista.add(after.getHora());            
        }
        if( !Objects.equals(before.getNombrearchivo(), after.getNombrearchivo()) ) {
            temp += "nombrearchivo = ?, ";
            lista.add(after.getNombrearchivo());            
        }
        if( before.getEstatus() != after.getEstatus() ) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());            
        }
        // The text still equals the bare prefix only when no column was added, which is the
        // no-change case.
        if( !temp.equals("UPDATE ventascallcenter.archivoscallcenter SET ") ) {
            // Drops the trailing ", " left by the last column added.
            temp = temp.substring( 0 , temp.length() - 2 );
            temp += " WHERE idarchivo = ?";
            // The id goes last in the list to match the WHERE placeholder, which follows all SET
            // placeholders.
            lista.add(after.getIdarchivo());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        }
        return "";
    }

}
