/*
 * Reads and writes rows of the siat.fotorefacciones table, where each row holds an integer id, a
 * blob photo and a date, and maps them to and from Fotorefacciones objects. Every database method
 * opens its own connection through persistencia.connect(server), binds parameters in order, stores
 * a readable copy of the SQL in lastQuery, runs it and closes the statement, result set and
 * connection in finally. On SQLException the query text is logged and the method returns -1 or
 * null. edit first calls find and then replaces lastQuery with a statement listing only the
 * changed columns. The JoinBuilder findBy hands each row to getMapFromRS, which passes one shared
 * join iterator through the DAOs of the joined tables.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Fotorefacciones;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class FotorefaccionesDao implements GenericDao<Fotorefacciones> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL of the most recent call, for getLastQuery and for the error log. Each method
     * except getCurrentDate resets it to "" on entry, so after a failure it shows only as much as
     * was built before the exception.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.fotorefacciones";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.fotorefacciones";
    private static final String FIND_BY_ID = "SELECT * FROM siat.fotorefacciones WHERE idrefaccion = ? ";
    /**
     * Has no column list, so the table's column order must be idrefaccion, fotogeneral, fechafoto,
     * matching the binding order in create.
     */
    private static final String INSERT = "INSERT INTO siat.fotorefacciones VALUES (?,?,?)";
    private static final String DELETE = "DELETE FROM siat.fotorefacciones WHERE idrefaccion = ? ";
    /**
     * The id placeholder comes last, so edit binds the id after the two data columns.
     */
    private static final String UPDATE = "UPDATE siat.fotorefacciones SET fotogeneral = ?, fechafoto = ? WHERE idrefaccion = ?";
  
    /**
     * The named server string is passed to persistencia.connect on every call to pick the database
     * connection.
     */
    @Inject
    public FotorefaccionesDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }


    /**
     * Returns the affected-row count from executeUpdate, widened to long, rather than a generated
     * key. It returns -1 when the insert throws SQLException.
     */
    @Override
    public long create(Fotorefacciones o) {
       lastQuery = "";
       PreparedStatement ps = null;
       ResultSet rs = null;
       Connection conn = persistencia.connect(server);
       try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrefaccion());
            pp.setObject(i++, o.getFotogeneral());
            // Converts the java.util.Date to java.sql.Date through its millisecond value. A null
            // date binds SQL NULL.
            pp.setDate(i++, o.getFechafoto() != null ? new java.sql.Date(o.getFechafoto().getTime()) : null);
        	// Built before execution so that a failed insert is logged with its full text and
        	// values.
        	lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
        	
        	long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Returns -1 without touching the database when find locates no row with the object's id. find
     * opens and closes its own connection before the update opens a second one.
     */
    @Override
    public int edit(Fotorefacciones obj) {
        lastQuery = "";
        Fotorefacciones original = find(obj);
        if(original != null){
            Fotorefacciones o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setObject(i++, o.getFotogeneral());
                pp.setDate(i++, o.getFechafoto() != null ? new java.sql.Date(o.getFechafoto().getTime()) : null);
                pp.setInt(i++, o.getIdrefaccion());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so on success lastQuery becomes
                // the diff statement from getShortUpdate. If nothing changed, that is the empty
                // string.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
		return -1;
    }

    /**
     * Deletes by id only and returns the deleted-row count. That count is 0 when no row has that
     * id, and -1 on SQLException.
     */
    @Override
    public int remove(Fotorefacciones o) {
       lastQuery = "";
       PreparedStatement ps = null;
       ResultSet rs = null;
       Connection conn = persistencia.connect(server);
       try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrefaccion());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
        	
        	int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Only the argument's idrefaccion is used. The result is a new object built from the first
     * matching row, so the caller's object is left unchanged. It returns null when no row matches
     * or the query fails.
     */
    @Override
    public Fotorefacciones find(Fotorefacciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrefaccion());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
           
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder gives an empty list without opening a connection.
        if(jb == null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else{
                // " WHERE " is inserted only when there are bound values. Otherwise the criteria
                // text is appended exactly as getPreparedCriteria returns it.
                if ((cb.getValuesList() != null && !cb.getValuesList().isEmpty())) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());

                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // lastQuery is rebuilt separately from the prepared text, from the same
                    // criteria and values.
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
            	// A fresh iterator over the join list is made for every row, so each row walks the
            	// join chain from its first entry. Column reading starts at index 1.
            	mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);

                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Fotorefacciones> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Fotorefacciones o = null;
        List<Fotorefacciones> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // A null builder selects every row of the table, which is how findAll works.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if ((cb.getValuesList() != null && !cb.getValuesList().isEmpty())) {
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
            	// The cursor is already on the row from next(), so getEntityFromRS reads that
            	// row's columns by name.
            	o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Fotorefacciones> findAll() {
        return findBy(null);
    }

    /**
     * The caller supplies the base query, and criteria are appended the same way as in findBy. The
     * result is the first column of the first row, 0 if no row is returned and -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table, filtered by the builder when one is given.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the time from the database server, not the JVM clock. It returns the Timestamp itself,
     * which is a java.util.Date subclass, or null when no row comes back or the query fails.
     */
    @Override
    public java.util.Date getCurrentDate() {

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    
    /**
     * Reads the unqualified columns idrefaccion, fotogeneral and fechafoto from the current row.
     * The caller must already have positioned the cursor. It returns null only for a null result
     * set.
     */
    @Override
	public Fotorefacciones getEntityFromRS(ResultSet rs) throws SQLException {
		Fotorefacciones o = null;
		if (rs != null) {
			o = new Fotorefacciones();
			o.setIdrefaccion(rs.getInt("idrefaccion"));
            o.setFotogeneral(rs.getBlob("fotogeneral"));
            o.setFechafoto(rs.getDate("fechafoto"));		
			return o;
		} else {
			return null;
		}
	}

	/**
	 * Builds one entry of a joined result. If a previous DAO passed its Join as actual, that
	 * Join's alias is used. Otherwise the first Join is taken from the iterator. Columns are read
	 * by alias-qualified label. index rises by three, one per column, and is passed on to the next
	 * DAO.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Fotorefacciones o = null;
		if (rs != null && join != null) {
			String alias = null;
			
			if(actual != null){
				alias = actual.getAlias();
			}else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}

			o = new Fotorefacciones();
			o.setIdrefaccion(rs.getInt(alias + ".idrefaccion"));
			index++;
            o.setFotogeneral(rs.getBlob(alias + ".fotogeneral"));
			index++;
			o.setFechafoto(rs.getDate(alias + ".fechafoto"));
			index++;
      
			// Remaining joins are handled by the next Join's DAO class, fetched from the Guice
			// injector and called with the same iterator, so each level consumes one Join. The
			// deepest level creates the ModelMap, and each level adds its model as the calls
			// return. Example: with joins a (this table) and b, this DAO reads a.idrefaccion and
			// the other fields and moves index from 1 to 4. It calls b's DAO, which reads b.* and
			// creates the map with b. The map comes back, and a is added.
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() == null){
					// A Join with no DAO class cannot continue the chain, so mapping stops with an
					// exception. findBy catches it and returns null.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else{
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

    /**
     * Builds an UPDATE that sets only the columns whose values differ between the stored row and
     * the edited object. It binds the new values, with the id last for the WHERE clause.
     */
    private String getShortUpdate(Fotorefacciones before, Fotorefacciones after) throws SQLException {

        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.fotorefacciones SET ";
        if (before.getIdrefaccion() != after.getIdrefaccion()) {
            temp += "idrefaccion = ?, ";
            lista.add(after.getIdrefaccion());
        }
        // Objects.equals counts two nulls as equal and otherwise relies on the Blob objects'
        // equals method.
        if (!java.util.Objects.equals(before.getFotogeneral(), after.getFotogeneral())) {
            temp += "fotogeneral = ?, ";
            lista.add(after.getFotogeneral());
        }
		// The first branch covers a non-null old date that differs from the new one, including a
		// new null. The second branch covers a null old date replaced by a non-null one. For
		// example, old null and new date d gives "fechafoto = ?" with value d.
		if((before.getFechafoto() != null && !before.getFechafoto().equals(after.getFechafoto()))){
            temp += "fechafoto = ?, ";
            lista.add(after.getFechafoto());
        }else if(before.getFechafoto() != after.getFechafoto() && (before.getFechafoto() == null || after.getFechafoto() == null)){
             temp += "fechafoto = ?, ";
            lista.add(after.getFechafoto());
        }
        // Each set clause ends with ", ", which is trimmed before WHERE is added. If the text is
        // unchanged, no column differed and the empty string is returned.
        if(!temp.equals("UPDATE siat.fotorefacciones SET ")){
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idrefaccion = ?";
            lista.add( after.getIdrefaccion());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else{
            return "";
        }
    }

}
