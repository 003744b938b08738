/*
 * Reads and writes rows of the documentos.correo_oficinapuesto table through plain JDBC, mapping
 * each row to a Correo_oficinapuesto object. Each public method gets a fresh connection from
 * persistencia for the injected server, prepares one statement, saves its rendered SQL in
 * lastQuery and closes everything in finally. SQL errors are logged and turned into -1 or null
 * instead of being thrown. lastQuery is shared state that each call overwrites and getLastQuery
 * reads afterwards, and the IGNORE flag picks which insert statement create uses. For joined
 * queries, getMapFromRS hands one ResultSet and one join iterator from DAO to DAO, each resolved
 * through the injector.
 */
package syveto.dao.documentos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.documentos.Correo_oficinapuesto;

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
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;

public class Correo_oficinapuestoDao implements GenericDao<Correo_oficinapuesto> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Rendered text of the statement built by the most recent call on this instance, kept so logs
     * and getLastQuery can show it.
     */
    protected String lastQuery = "";
    /**
     * When true, create uses INSERT_IGNORE instead of INSERT; it is changed only through
     * setIGNORE.
     */
    protected boolean IGNORE = false;

    // Consultas
    private static final String GET_COUNT = "SELECT COUNT(*) FROM documentos.correo_oficinapuesto";
    private static final String FIND_BY_BASE = "SELECT * FROM documentos.correo_oficinapuesto";
    private static final String FIND_BY_ID = "SELECT * FROM documentos.correo_oficinapuesto WHERE id_correo_oficina_puesto = ? ";
    /**
     * No column list is given, so values go in by the table's column order: the leading null lets
     * the database assign the key, and the six placeholders take the fields in the order create
     * binds them.
     */
    private static final String INSERT = "INSERT INTO documentos.correo_oficinapuesto VALUES (null,?,?,?,?,?,?)";
    /**
     * MySQL form that skips a row that would break a unique key instead of failing, so create may
     * then report 0.
     */
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO documentos.correo_oficinapuesto VALUES (null,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM documentos.correo_oficinapuesto WHERE id_correo_oficina_puesto = ? ";
    /**
     * Seven placeholders: the six data columns in the same order as in create, then the row key
     * for the WHERE.
     */
    private static final String UPDATE = "UPDATE documentos.correo_oficinapuesto SET "
        + "idoficinapuesto = ?, "
        + "id_correo = ?, "
        + "estatus = ?, "
        + "id_personal_mod = ?, "
        + "fecha_mod = ?, "
        + "hora_mod = ? "
        + "WHERE id_correo_oficina_puesto = ?";

   /**
     * Constructor que recibe los parametros de acceso a base de datos
     * @param persistencia Acceso a las conexiones de base de datos
     * @param server Servidor que sera usado para este dao
     */
   @Inject
   public Correo_oficinapuestoDao(Persistencia persistencia, @Named("Server13") String server) {
      this.persistencia = persistencia;
      this.server = server;
      // Starts false, so create uses the plain INSERT until setIGNORE(true) is called.
      this.IGNORE = false;
   } 

   /**
    * After edit this holds the short diff statement from getShortUpdate, or "" when no column
    * changed, not the full UPDATE.
    */
   public String getLastQuery() {
      return lastQuery;
   }
   
   /**
    * Returns the key generated by the database, for example 57. If no key comes back, it falls
    * back to the row count from executeUpdate, such as 0 when INSERT IGNORE skipped the row.
    * Returns -1 on SQLException.
    */
   public long create(Correo_oficinapuesto o) {
      lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;

      Connection conn = persistencia.connect(server);
      try {
         if (isIGNORE()) {
            ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
         } else {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
         }
         PreparedParams pp = new PreparedParams(ps);
         // Parameter indexes start at 1 and must follow the placeholder order of INSERT.
         int i = 1;
         pp.setInt(i++, o.getIdoficinapuesto());
         pp.setInt(i++, o.getId_correo());
         pp.setInt(i++, o.getEstatus());
         pp.setInt(i++, o.getId_personal_mod());
         // A null date or time is passed on as null instead of converted, so the column gets NULL.
         pp.setDate(i++, o.getFecha_mod() != null ? new java.sql.Date(o.getFecha_mod().getTime()) : null);
         pp.setTime(i++, o.getHora_mod() != null ? new java.sql.Time(o.getHora_mod().getTime()) : null);
         // lastQuery is set before execution so that a failure logs the exact statement that was
         // tried.
         if (isIGNORE()) {
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
         } else {
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
         }
         // Holds the update count first and is overwritten only when a generated key is returned.
         long key = ps.executeUpdate();

         // Ahora obtener el id autogenerado en el insert
         rs = ps.getGeneratedKeys();
         if (rs.next()) {
            key = rs.getLong(1);
         } // obtener id generado
         return key;
      } catch (SQLException ex) {
         LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
         return -1;
      } finally {
         DBUtils.close(rs);
         DBUtils.close(ps);
         DBUtils.close(conn);
      }
   }

   /**
    * Loads the stored row first through find, which also resets lastQuery. If no row has that id,
    * it returns -1 without running the update. Otherwise it returns the number of rows updated, or
    * -1 on SQLException.
    */
   public int edit(Correo_oficinapuesto obj) {
      lastQuery = "";
      // Recorrer antes los registro en la base de datos
      Correo_oficinapuesto original = find(obj);
      if (original != null) {
         Correo_oficinapuesto o = obj;
         PreparedStatement ps = null;
         ResultSet rs = null;
         Connection conn = persistencia.connect(server);
         try {
            ps = conn.prepareStatement(UPDATE);
            // Preparar y colocar parametros
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdoficinapuesto());
            pp.setInt(i++, o.getId_correo());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getId_personal_mod());
            pp.setDate(i++, o.getFecha_mod() != null ? new java.sql.Date(o.getFecha_mod().getTime()) : null);
            pp.setTime(i++, o.getHora_mod() != null ? new java.sql.Time(o.getHora_mod().getTime()) : null);
            // The key is bound last because it fills the WHERE placeholder.
            pp.setInt(i++, o.getId_correo_oficina_puesto());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // generar log de actualizacion
            if (key >= 0) {
               lastQuery = getShortUpdate(original, o);
            }
            return key;
         } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
    * Deletes by id only and ignores the other fields; returns 0 when no row has that id and -1 on
    * SQLException.
    */
   public int remove(Correo_oficinapuesto o) {
      lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;

      Connection conn = persistencia.connect(server);
      try {
         ps = conn.prepareStatement(DELETE);
         PreparedParams pp = new PreparedParams(ps);
         int i = 1;
         pp.setInt(i++, o.getId_correo_oficina_puesto());
         lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
         int key = ps.executeUpdate();
         return key;
      } catch (SQLException ex) {
         LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
         return -1;
      } finally {
         DBUtils.close(rs);
         DBUtils.close(ps);
         DBUtils.close(conn);
      }
   }

   /**
    * Only the id of the argument is used. The result is a new object built from the row, and null
    * means either no such row or an SQL error.
    */
   public Correo_oficinapuesto find(Correo_oficinapuesto o) {
      lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;

      Connection conn = persistencia.connect(server);
      try {
         ps = conn.prepareStatement(FIND_BY_ID);
         PreparedParams pp = new PreparedParams(ps);
         int i = 1;
         pp.setInt(i++, o.getId_correo_oficina_puesto());
         lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
         rs = ps.executeQuery();

         // The id is the key, so at most the first row is read.
         if (rs.next() == true) {
            o = getEntityFromRS(rs);
            return o;
         } else {
            return null;
         }
      } catch (SQLException ex) {
         LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
         return null;
      } finally {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
   }

   /**
    * Runs the JoinBuilder SQL and returns one ModelMap per row. A null jb gives an empty list,
    * while any error gives null. Exception is caught broadly because row mapping can also throw
    * reflection and runtime exceptions.
    */
   public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
      // Control de nulidad en join
      if (jb == null) {
         return new ArrayList<>();
      }
      lastQuery = "";
      ModelMap mm = null;
      List<ModelMap> list = new ArrayList<>();
      PreparedStatement ps = null;
      ResultSet rs = null;

      Connection conn = persistencia.connect(server);
		try {
         if (cb == null) {
            ps = conn.prepareStatement(jb.toString());
         } else {
            // " WHERE " is added only when there are values to bind. Otherwise the criteria text
            // is appended directly, so it must carry its own leading space, for example for an
            // ORDER BY.
            if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
               ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
               ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
         }
			int i = 1;
         if (cb != null) {
            if (cb.getValuesList() != null) {
               // Criteria values are bound in list order from index 1; for example, values [5, 2]
               // fill the first and second placeholders.
               for (Object value : cb.getValuesList()) {
                  ps.setObject(i++, value);
               }// PREPARAR PS
               lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            } else {
               lastQuery = jb.toString() + cb.getPreparedCriteria();
            }
         } else {
            lastQuery = jb.toString();
         }
			rs = ps.executeQuery();
			while (rs.next()) {
            // Obtener mapa a partir del objeto obtenido en la bd
            mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
            if (mm != null) {
               list.add(mm);
            }
			}// RS WHILE
			return list;
		} catch (Exception ex) {
         LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
		}
   }

   /**
    * Same query-building rules as the join variant, but over the plain table select, with each row
    * mapped by getEntityFromRS.
    */
   public List<Correo_oficinapuesto> findBy(CriteriaBuilder cb) {
      lastQuery = "";
      Correo_oficinapuesto o = null;
      List<Correo_oficinapuesto> list = new ArrayList<>();
      PreparedStatement ps = null;
      ResultSet rs = null;

      Connection conn = persistencia.connect(server);
		try {
         if (cb == null) {
            ps = conn.prepareStatement(FIND_BY_BASE);
         } else {
            if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
               ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
               ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
         }
			int i = 1;
         if (cb != null) {
            if (cb.getValuesList() != null) {
               for (Object value : cb.getValuesList()) {
                  ps.setObject(i++, value);
               }// PREPARAR PS
               lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            } else {
               lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }
         } else {
            lastQuery = FIND_BY_BASE;
         }
			rs = ps.executeQuery();
			while (rs.next()) {
            // Obtener objeto a partir del registro obtenido en la bd
				o = getEntityFromRS(rs);
				if ( o != null) {
					list.add(o);
				}
			}// RS WHILE
			return list;
		} catch (SQLException ex) {
         LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
   }

   /**
    * Passes null criteria, so it selects every row of the table; null on error.
    */
   public List<Correo_oficinapuesto> findAll() {
      return findBy(null);
   }

   /**
    * The query must put the count in the first column of its first row. Returns 0 when no row
    * comes back and -1 on SQLException; the criteria are appended the same way as in findBy.
    */
   public int getCount(CriteriaBuilder cb, String query) {
      lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      int rows = 0;

      Connection conn = persistencia.connect(server);
      try {
         if (cb == null) {
            ps = conn.prepareStatement(query);
         } else {
            if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
               ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
               ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
         }
			int i = 1;
         if (cb != null) {
            if (cb.getValuesList() != null) {
               for (Object value : cb.getValuesList()) {
                  ps.setObject(i++, value);
               }// PREPARAR PS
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
			}// RS IF
         return rows;
      } catch (SQLException ex) {
         LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
         return -1;
      } finally {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
   }

   /**
    * Counts the rows of this table that match the criteria.
    */
   public int getCount(CriteriaBuilder cb) {
      return getCount(cb, GET_COUNT);
   }

   /**
    * Counts all rows of the table.
    */
   public int getCount() {
      return getCount(null);
   }

   /**
    * Asks the database server for its clock instead of the JVM's. It returns the value from
    * getTimestamp typed as java.util.Date, or null on error, and leaves lastQuery untouched.
    */
   public java.util.Date getCurrentDate() {
      PreparedStatement ps = null;
      ResultSet rs = null;

      Connection conn = persistencia.connect(server);
      try {
         ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
         rs = ps.executeQuery();
         if (rs.next() == true) {
            java.util.Date o = rs.getTimestamp(1);
            return o;
         } else {
            return null;
         }
      } catch (SQLException ex) {
         LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
         return null;
      } finally {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
   }

   /**
    * Reads the row the cursor is on now, so the caller must already have called next. Columns are
    * read by plain name, and SQL NULL in an int column comes back as 0 through getInt.
    */
   public Correo_oficinapuesto getEntityFromRS(ResultSet rs) throws SQLException {
      Correo_oficinapuesto o = null;

      if (rs != null) {
         o = new Correo_oficinapuesto();
         o.setId_correo_oficina_puesto(rs.getInt("id_correo_oficina_puesto"));
         o.setIdoficinapuesto(rs.getInt("idoficinapuesto"));
         o.setId_correo(rs.getInt("id_correo"));
         o.setEstatus(rs.getInt("estatus"));
         o.setId_personal_mod(rs.getInt("id_personal_mod"));
         o.setFecha_mod(rs.getDate("fecha_mod"));
         o.setHora_mod(rs.getTime("hora_mod"));
         return o;
      } else {
         return null;
      }
   }

   /**
    * Reads this entity's columns qualified by a join alias, for example "c.estatus". The alias
    * comes from actual when another DAO passed this join along, or otherwise from the first join
    * in the iterator. Then the next join's DAO is created through the injector and called with the
    * same ResultSet and iterator. The last DAO in the chain creates the empty ModelMap, and each
    * level adds its entity under its alias as the calls return.
    */
   public ModelMap getMapFromRS(ResultSet rs, int index, java.util.Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
      ModelMap mc = null;
      Correo_oficinapuesto o = null;
      String alias = null;
      if (rs != null && join != null) {
         if (actual != null) {
            alias = actual.getAlias();
         } else {
            if (join.hasNext()) {
               Join j = join.next();
               alias = j.getAlias();
            }
         }
         o = new Correo_oficinapuesto();
         o.setId_correo_oficina_puesto(rs.getInt(alias + ".id_correo_oficina_puesto"));
         // index goes up once for each of the seven columns, so 1 becomes 8 before it is passed
         // on; the values themselves are read by name, not by index.
         index++;
         o.setIdoficinapuesto(rs.getInt(alias + ".idoficinapuesto"));
         index++;
         o.setId_correo(rs.getInt(alias + ".id_correo"));
         index++;
         o.setEstatus(rs.getInt(alias + ".estatus"));
         index++;
         o.setId_personal_mod(rs.getInt(alias + ".id_personal_mod"));
         index++;
         o.setFecha_mod(rs.getDate(alias + ".fecha_mod"));
         index++;
         o.setHora_mod(rs.getTime(alias + ".hora_mod"));
         index++;
         // Ahora procesar el objeto siguiente, en caso de que exista uno
         if (join.hasNext()) {
            Join j = join.next();
            // The next step has to create a DAO from this class, so a join without one stops the
            // whole mapping.
            if (j.getDao() == null) {
               throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            };
            GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index, join, j);
         } else {
            mc = new ModelMap(new HashMap<>());
         }
         mc.addModel(alias, o);
      }
      return mc;
   }

   /**
    * Builds a readable UPDATE that names only the columns whose values differ between before and
    * after, taking the values and the key from after. For example, if only estatus changes from 1
    * to 2, it gives "UPDATE ... SET estatus = ? WHERE id_correo_oficina_puesto = ?" rendered with
    * [2, id].
    */
   private String getShortUpdate(Correo_oficinapuesto before, Correo_oficinapuesto after) throws SQLException {
      ArrayList<Object> lista = new ArrayList<>();
      String temp = "UPDATE documentos.correo_oficinapuesto SET ";
      if (before.getId_correo_oficina_puesto() != (after.getId_correo_oficina_puesto())) {
         temp += "id_correo_oficina_puesto = ?, ";
         lista.add(after.getId_correo_oficina_puesto());
      }
      if (before.getIdoficinapuesto() != (after.getIdoficinapuesto())) {
         temp += "idoficinapuesto = ?, ";
         lista.add(after.getIdoficinapuesto());
      }
      if (before.getId_correo() != (after.getId_correo())) {
         temp += "id_correo = ?, ";
         lista.add(after.getId_correo());
      }
      if (before.getEstatus() != (after.getEstatus())) {
         temp += "estatus = ?, ";
         lista.add(after.getEstatus());
      }
      if (before.getId_personal_mod() != (after.getId_personal_mod())) {
         temp += "id_personal_mod = ?, ";
         lista.add(after.getId_personal_mod());
      }
      // The first branch covers a non-null old date that differs from the new one, including a new
      // value of null. The else-if covers an old null replaced by a non-null value, and two nulls
      // count as unchanged.
      if (before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod())) {
         temp += "fecha_mod = ?, ";
         lista.add(after.getFecha_mod());
      } else if (before.getFecha_mod() != (after.getFecha_mod()) && (before.getFecha_mod() == null || (after.getFecha_mod() == null))) {
         temp += "fecha_mod = ?, ";
         lista.add(after.getFecha_mod());
      }
      if (before.getHora_mod() != null && !before.getHora_mod().equals(after.getHora_mod())) {
         temp += "hora_mod = ?, ";
         lista.add(after.getHora_mod());
      } else if (before.getHora_mod() != (after.getHora_mod()) && (before.getHora_mod() == null || (after.getHora_mod() == null))) {
         temp += "hora_mod = ?, ";
         lista.add(after.getHora_mod());
      }
      // At least one column was added, so the trailing ", " is cut off (length - 2) before the
      // WHERE clause is added.
      if (!temp.equals("UPDATE documentos.correo_oficinapuesto SET ")) {
         temp = temp.substring(0, temp.length() - 2);
         temp += " WHERE id_correo_oficina_puesto = ?";
         lista.add(after.getId_correo_oficina_puesto());
         return DBUtils.getQueryFromprepareStatement(temp, lista);
      } else {
         // Empty text means nothing differed, and edit then leaves lastQuery as "".
         return "";
      }
   }

	public boolean isIGNORE() {
		return IGNORE;
	}

	/**
	 * Affects only later create calls on this same instance.
	 */
	public void setIGNORE(boolean IGNORE) {
		this.IGNORE = IGNORE;
	}

}
